#!/usr/bin/env python3
"""Compile check without Maven's full build: scripts/kcheck.py [extra sources (files or dirs)...]

Compiles src/main/java + stubs + target/generated-sources/r (+ the extra sources) with kotlinc (compose,
serialization plugins; no kapt) and then the Java files with javac, and prints the errors; exit 0 when clean.
Used for staging: a file moves from src/pending/java to src/main/java once it compiles. Needs a prior
`mvn -B -o generate-sources` (target/classes, R). Classes that only kapt generates (Hilt_X) are missing here:
pass small stand-ins for them as extra sources, or use `mvn -B -o test-compile`."""
import os, subprocess, sys, shutil
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'target', 'kcheck')
M2 = os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin')
KV = '2.2.21'

def classpath(name, pom_args):
    f = os.path.join(ROOT, 'target', name)
    if not os.path.exists(f):
        subprocess.run(['mvn', '-B', '-q', '-o', *pom_args, 'dependency:build-classpath', f'-Dmdep.outputFile={f}'],
                       cwd=ROOT, check=True)
    return open(f).read().strip()

cp = os.path.join(ROOT, 'target', 'classes') + ':' + classpath('cp.txt', [])
kc = f'{M2}/kotlin-compiler-embeddable/{KV}/kotlin-compiler-embeddable-{KV}.jar:' + ':'.join(
    f'{M2}/{a}/{KV}/{a}-{KV}.jar' for a in ('kotlin-stdlib', 'kotlin-script-runtime', 'kotlin-daemon-embeddable')) + \
    ':' + os.path.expanduser('~/.m2/repository/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar') + \
    ':' + os.path.expanduser('~/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar') + \
    ':' + os.path.expanduser('~/.m2/repository/org/jetbrains/annotations/13.0/annotations-13.0.jar')
plugins = [f'{M2}/kotlin-compose-compiler-plugin-embeddable/{KV}/kotlin-compose-compiler-plugin-embeddable-{KV}.jar',
           f'{M2}/kotlin-serialization-compiler-plugin-embeddable/{KV}/kotlin-serialization-compiler-plugin-embeddable-{KV}.jar']
shutil.rmtree(OUT, ignore_errors=True); os.makedirs(OUT + '/k'); os.makedirs(OUT + '/j')
files = []
for d0 in ['src/main/java', 'stubs', 'target/generated-sources/r'] + sys.argv[1:]:
    d0 = os.path.join(ROOT, d0)
    if os.path.isfile(d0):
        files.append(d0); continue
    for d, _, fs in os.walk(d0):
        files += [os.path.join(d, f) for f in fs if f.endswith(('.kt', '.java'))]
open(OUT + '/args', 'w').write('\n'.join(files))
r = subprocess.run(['java', '-Xmx5g', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                    '-jvm-target', '17', '-Xnullability-annotations=@android.annotation:warn', '-cp', cp, '-d', OUT + '/k',
                    '-nowarn'] + [f'-Xplugin={p}' for p in plugins] + [f'@{OUT}/args'], capture_output=True, text=True, cwd=ROOT)
if r.returncode:
    print(r.stdout + r.stderr); print('KOTLIN FAILED'); sys.exit(1)
open(OUT + '/jargs', 'w').write('\n'.join(f for f in files if f.endswith('.java')))
r = subprocess.run(['javac', '-J-Xmx3g', '-proc:none', '-nowarn', '-Xmaxerrs', '500', '-encoding', 'UTF-8', '--release', '17',
                    '-cp', f'{OUT}/k:{cp}', '-d', OUT + '/j', f'@{OUT}/jargs'], capture_output=True, text=True)
if r.returncode:
    print(r.stdout + r.stderr); print('JAVAC FAILED'); sys.exit(1)
print('CLEAN')
