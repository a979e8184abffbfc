/*
 * Immutable sorted map over a tree of red and black TreeNode values, ordered by the stored
 * comparator. Lookups walk down from root. put and remove wrap a new root in a new map and never
 * reassign this map's fields. TreeBuilder, reached through fromSortedList and fromMap, sorts the
 * keys. It then uses LevelIterable to split them into a chain of blocks sized by the binary digits
 * of size + 1, each block holding a perfectly balanced subtree.
 */
package sorted.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PersistentTreeMap extends AbstractOrderedMap
{
   private TreeNode root;
   private Comparator comparator;

   /**
    * A negative comparison goes left, a positive one goes right and zero returns the node.
    * Reaching an empty node means the key is absent and yields null.
    */
   private TreeNode findNode( Object key )
   {
      TreeNode current = root;
      while ( !current.isEmpty() )
      {
         int order = comparator.compare( key, current.getKey() );
         if ( order < 0 )
            current = current.left();
         else if ( order > 0 )
            current = current.right();
         else
            return current;
      }
      return null;
   }

   /**
    * The given list is sorted in place by comparator. Each value is read from map under
    * keyFunction applied to its element.
    */
   public static PersistentTreeMap fromSortedList( List list, Map map, AbstractOrderedMap.Keys.KeyFunction keyFunction, Comparator comparator )
   {
      return PersistentTreeMap.TreeBuilder.build( list, map, keyFunction, comparator );
   }

   public static PersistentTreeMap fromMap( Map map, Comparator comparator )
   {
      // Copies the keys into a new list, so the sort never reorders anything the caller holds.
      return PersistentTreeMap.TreeBuilder.build( new ArrayList( map.keySet() ), map, AbstractOrderedMap.Keys.identity(), comparator );
   }

   @Override
   public Iterator reverseIterator()
   {
      return new TreeIterator( this.root, null, this.comparator, true );
   }

   @Override
   public boolean containsKey( Object key )
   {
      return this.findNode( key ) != null;
   }

   @Override
   public Object get( Object key )
   {
      TreeNode node = this.findNode( key );
      return node != null ? node.getValue() : null;
   }

   @Override
   public Comparator comparator()
   {
      return this.comparator;
   }

   @Override
   public Object firstKey()
   {
      return this.root.min().getKey();
   }

   @Override
   public boolean isEmpty()
   {
      return this.root.isEmpty();
   }

   @Override
   public Iterator iterator()
   {
      return new TreeIterator( this.root, null, this.comparator, false );
   }

   @Override
   public Object lastKey()
   {
      return this.root.max().getKey();
   }

   @Override
   public Object lowerKey( Object key )
   {
      TreeNode current = this.root;
      // last keeps the most recent node where the search turned right, which is the nearest
      // smaller key on the path so far.
      TreeNode last = null;

      while ( !current.isEmpty() )
      {
         int order = this.comparator.compare( key, current.getKey() );
         if ( order == 0 )
         {

            // With no left subtree the answer is that ancestor, or null for the smallest key.
            // Otherwise it is the rightmost node of the left subtree. With root 20, left 10 and
            // right 30, lowerKey(30) turns right at 20 and returns 20.
            if ( current.left().isEmpty() )
            {
               return last != null ? last.getKey() : null;
            }

            TreeNode largestLess = current.left();
            while ( !largestLess.right().isEmpty() )
            {
               largestLess = largestLess.right();
            }
            return largestLess.getKey();
         }
         else if ( order < 0 )
         {
            current = current.left();
         }
         else
         {
            last = current;
            current = current.right();
         }
      }

      // The key must be present; a search that ends at an empty node throws.
      throw new IllegalArgumentException( "Couldn't find predecessor key of non-present key: " + key );
   }

   @Override
   public void visit( TreeNode.Visitor fn )
   {
      this.root.visit( fn );
   }

   @Override
   public int size()
   {
      return this.root.size();
   }

   @Override
   public AbstractOrderedMap put( Object key, Object value )
   {
      TreeNode newRoot = this.root.insert( key, value, this.comparator ).copy( null, null, TreeNode.Color.BLACK, null, null );
      return new PersistentTreeMap( newRoot, this.comparator );
   }

   @Override
   public AbstractOrderedMap remove( Object key )
   {
      // An absent key returns this same instance, so a reference check shows nothing was removed.
      // A present key is searched twice, once in containsKey and once in remove.
      return !this.containsKey( key ) ? this
           : new PersistentTreeMap( this.root.remove( key, this.comparator ).copy( null, null, TreeNode.Color.BLACK, null, null ), this.comparator );
   }

   private PersistentTreeMap( TreeNode root, Comparator comparator )
   {
      this.root = root;
      this.comparator = comparator;
   }

   private static class TreeBuilder
   {
      private final List items;
      private final Map valueMap;
      private final AbstractOrderedMap.Keys.KeyFunction keyFunction;
      private TreeNodeBase first;
      private TreeNodeBase last;

      private TreeBuilder( List items, Map valueMap, AbstractOrderedMap.Keys.KeyFunction keyFunction )
      {
         this.items = items;
         this.valueMap = valueMap;
         this.keyFunction = keyFunction;
      }

      /**
       * Builds items[startIndex .. startIndex + size - 1] with the middle element as root.
       * appendNode passes only sizes of the form 2^k - 1, so both sides get half. For size 3, half
       * is 1, the root is at startIndex + 1 and there is one node on each side.
       */
      private TreeNode buildSubtree( int startIndex, int size )
      {
         if ( size == 0 )
            return EmptyNode.getInstance();

         if ( size == 1 )
         {
            Object key = this.items.get( startIndex );
            return new BlackNode( key, this.valueOf( key ), null, null );
         }
         else
         {
            int half = size / 2;
            int mid = startIndex + half;
            TreeNode left = this.buildSubtree( startIndex, half );
            TreeNode right = this.buildSubtree( mid + 1, half );
            Object key = this.items.get( mid );
            return new BlackNode( key, this.valueOf( key ), left, right );
         }
      }

      public static PersistentTreeMap build( List list, Map map, AbstractOrderedMap.Keys.KeyFunction keyFunction, Comparator comparator )
      {
         PersistentTreeMap.TreeBuilder builder = new PersistentTreeMap.TreeBuilder( list, map, keyFunction );
         Collections.sort( list, comparator );
         Iterable iterable = new LevelIterable( list.size() );
         // start moves backwards from the end, so each step claims the block just below the
         // previous one.
         int start = list.size();
         Iterator levels = iterable.iterator();

         while ( levels.hasNext() )
         {
            PersistentTreeMap.TreeBuilder.LevelStep step = (PersistentTreeMap.TreeBuilder.LevelStep) levels.next();
            int size = step.size;
            start -= size;
            // A black step adds one block; any other step adds a black block and then a red block
            // of the same size below it. For 6 keys both steps are non-black, with sizes 2 then 1.
            // That gives blocks at 4 (child 5), 2 (child 3), 1 and 0, which uses every index once.
            if ( step.black )
            {
               builder.appendNode( TreeNode.Color.BLACK, size, start );
            }
            else
            {
               builder.appendNode( TreeNode.Color.BLACK, size, start );
               start -= step.size;
               builder.appendNode( TreeNode.Color.RED, step.size, start );
            }
         }

         // An empty list gives no steps and an empty tree. Otherwise the first block, holding the
         // largest keys, is the root.
         TreeNode result = builder.first != null ? builder.first : EmptyNode.getInstance();
         return new PersistentTreeMap( result, comparator );
      }

      private void appendNode( TreeNode.Color color, int size, int startIndex )
      {
         // The block's first item is the node, and the remaining size - 1 items form its balanced
         // child subtree.
         TreeNode child = this.buildSubtree( startIndex + 1, size - 1 );
         Object key = this.items.get( startIndex );
         TreeNodeBase item;
         if ( color == TreeNode.Color.RED )
         {
            item = new RedNode( key, this.valueOf( key ), null, child );
         }
         else
         {
            item = new BlackNode( key, this.valueOf( key ), null, child );
         }

         if ( this.first == null )
         {
            this.first = item;
            this.last = item;
         }
         else
         {
            this.last.append( item );
            this.last = item;
         }

      }

      private Object valueOf( Object key )
      {
         return this.valueMap.get( this.keyFunction.apply( key ) );
      }

      // Walks the binary digits of (size + 1) from the highest level down, one step per level
      static class LevelIterable implements Iterable
      {
         private final int levelCount;
         private long bits;

         public LevelIterable( int size )
         {
            // levelCount is floor(log2(size + 1)), and bits is size + 1 with its top bit cleared.
            // For size 6, n is 7, levelCount is 2 and bits is 3.
            int n = size + 1;
            this.levelCount = (int) Math.floor( Math.log( (double) n ) / Math.log( (double) 2.0F ) );
            this.bits = (long) n & ( (long) Math.pow( 2.0, (double) this.levelCount ) - 1L );
         }

         public Iterator iterator()
         {
            return new Iterator()
            {
               private int level;

               {
                  this.level = LevelIterable.this.levelCount - 1;
               }

               public PersistentTreeMap.TreeBuilder.LevelStep next()
               {
                  long flag = LevelIterable.this.bits & (long) ( 1 << this.level );
                  PersistentTreeMap.TreeBuilder.LevelStep step = new PersistentTreeMap.TreeBuilder.LevelStep();
                  // A clear bit gives a black step and a set bit a non-black one, each of size
                  // 2^level. Levels run from levelCount - 1 down to 0.
                  step.black = flag == 0L;
                  step.size = (int) Math.pow( 2.0, (double) this.level );
                  --this.level;
                  return step;
               }

               public boolean hasNext()
               {
                  return this.level >= 0;
               }

               public void remove()
               {
               }
            };
         }
      }

      static class LevelStep
      {
         public boolean black;
         public int size;
      }
   }
}
