package tls.socket

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter

/*
 * Lazily initialise the socket adapter.
 */
class DelegatingSocketAdapter(
  private val adapterFactory: SocketAdapterFactory,
) : SocketAdapter {

  /**
   * Null until the first socket the factory matches, then reused for every later socket without
   * matching again.
   */
  private var delegate: SocketAdapter? = null

  /**
   * Synchronized so that concurrent first calls create at most one delegate.
   */
  @Synchronized
  private fun initDelegate(socket: SSLSocket): SocketAdapter? {
    // A non-matching socket leaves delegate null, so a later matching socket can still create it.
    if (delegate == null && adapterFactory.matchesSocket(socket)) {
      delegate = adapterFactory.create(socket)
    }

    return delegate
  }

  /**
   * Always true; support is decided per socket through matchesSocket.
   */
  override fun isSupported(): Boolean = true

  override fun matchesSocket(sslSocket: SSLSocket) = adapterFactory.matchesSocket(sslSocket)

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return initDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmSuppressWildcards Protocol>,
  ) {
    // Does nothing while no delegate exists.
    initDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  /**
   * Decides which sockets it accepts and creates [SocketAdapter] instances for them.
   */
  interface SocketAdapterFactory {
    /**
     * Answers true if the socket is acceptable to this [SocketAdapterFactory].
     */
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    /**
     * Create a [SocketAdapter] to handle [sslSocket] configuration.
     */
    fun create(sslSocket: SSLSocket): SocketAdapter
  }
}
