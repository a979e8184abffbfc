#!/usr/bin/env python3
"""generate-sources step (exec-maven-plugin): android_res.py <basedir> <build dir> <framework-res.apk> <app package>

1. unzip every AAR copied to target/aar-files; its classes.jar (+ libs/*.jar) into target/classes, which is first
   on both the compile and the test class path;
2. copy each AAR's res/ to target/aar-res/<aar>/, rewritten so Debian's aapt (v1, API-29 framework-res) accepts it;
3. aapt: R.java for the app package, target/app.ap_ (binary resources for Robolectric); a lean R.java for every
   library package whose R.txt is non-empty, with the app's IDs;
4. com/android/tools/test_config.properties in target/test-classes for Robolectric."""
import glob, os, re, shutil, subprocess, sys, zipfile

base, out, fw, app_pkg = sys.argv[1:5]
aars, libres, classes = f'{out}/aars', f'{out}/aar-res', f'{out}/aar-classes'
gen = f'{out}/generated-sources/r'

# ---- 1. AARs -----------------------------------------------------------------------------------------------
for f in sorted(glob.glob(f'{out}/aar-files/*.aar')):
    d = f'{aars}/{os.path.basename(f)[:-4]}'
    if os.path.exists(f'{d}/.done') and os.path.getmtime(f'{d}/.done') >= os.path.getmtime(f) \
            and os.path.exists(f'{classes}/.aar-classes'):
        continue
    shutil.rmtree(d, ignore_errors=True)
    zipfile.ZipFile(f).extractall(d)
    for j in [f'{d}/classes.jar'] + glob.glob(f'{d}/libs/*.jar'):
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                z.extractall(classes, [n for n in z.namelist()
                                       if n not in ('META-INF/MANIFEST.MF', 'module-info.class')
                                       and not n.startswith('META-INF/versions/')])
    open(f'{d}/.done', 'w').close()
os.makedirs(classes, exist_ok=True)
open(f'{classes}/.aar-classes', 'w').close()
# target/classes = AAR classes only, rebuilt every run (a copy: 0.6 s for 80 MB). kapt sees target/classes on its class
# path (pom: kapt <output> moved away), so last build's outputs there -- Hilt's processedrootsentinel,
# hilt_aggregated_deps, Hilt_X.class -- would make Hilt skip the component ("root already processed").
shutil.rmtree(f'{out}/classes', ignore_errors=True)
# kapt's stubs and generated sources of the last build likewise: a class that moved or changed language leaves stale ones
for stale in ('kaptStubs', 'generated-sources/kapt', 'kapt-output'):
    shutil.rmtree(f'{out}/{stale}', ignore_errors=True)
subprocess.run(['cp', '-a', classes, f'{out}/classes'], check=True)   # a copy, not hard links: a compiler writing a same-named class must not alter aar-classes
libs = sorted(d for d in glob.glob(f'{aars}/*') if os.path.isdir(d))

# ---- 2. library res, made digestible for aapt v1 linked against API 29 -------------------------------------
macros = {}                                        # AAPT2 <macro>s (material >= 1.6): inline them
for d in libs:
    for vf in glob.glob(f'{d}/res/values*/*.xml'):
        for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(vf, encoding='utf-8').read()):
            macros[n] = v.strip()
def fix(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)          # AAPT2 <id/> tag
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    for _ in range(3):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    # aapt v1: "Attribute android:X has already been defined" when a styleable re-declares a format
    text = re.sub(r'(<attr)([^>]*?) format="[^"]*"([^>]*name="android:)', r'\1\2\3', text)
    text = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', text)
    # aapt v1: "Fraction types not allowed" in <dimen>30%</dimen> (material)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    # aapt v1: "Integer types not allowed" in a unitless <dimen>4</dimen> (braze)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+)</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', text)
    # API-31+ framework colors (material's dynamic colors in values-v31, color-v31): a fixed placeholder
    text = re.sub(r'@android:color/system_\w+', '#FF808080', text)
    # android:lStar (API 31) is unknown to the API-29 framework-res
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    return text
res_args = ['-S', f'{base}/src/main/res']
for d in libs:
    name = os.path.basename(d)
    if not glob.glob(f'{d}/res/*/*'):
        continue
    dst = f'{libres}/{name}'
    if not (os.path.exists(f'{libres}/{name}.done') and os.path.getmtime(f'{libres}/{name}.done') >= os.path.getmtime(f'{d}/.done')):
        shutil.rmtree(dst, ignore_errors=True)
        for src in glob.glob(f'{d}/res/*/*'):
            folder = os.path.basename(os.path.dirname(src))
            os.makedirs(f'{dst}/{folder}', exist_ok=True)
            if src.endswith('.xml'):
                text = fix(open(src, encoding='utf-8').read())
                if not folder.startswith('values'):   # aapt v1 rejects forward @id/ references: declare them
                    text = text.replace('"@id/', '"@+id/')
                open(f'{dst}/{folder}/{os.path.basename(src)}', 'w', encoding='utf-8').write(text)
            else:
                shutil.copy(src, f'{dst}/{folder}/')
        open(f'{libres}/{name}.done', 'w').close()
    res_args += ['-S', dst]

# ---- 3. aapt -----------------------------------------------------------------------------------------------
shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
os.makedirs(f'{out}/assets', exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', f'{base}/src/main/AndroidManifest.xml',
       *res_args, '-A', f'{base}/src/main/assets', '-I', fw, '-J', gen, '--output-text-symbols', out, '-F', f'{out}/app.ap_']
open(f'{out}/aapt-command.txt', 'w').write(' '.join(cmd) + '\n')
subprocess.run(cmd, check=True)
# Library R classes, AGP-style: for each library package only the symbols of its own R.txt, with the app's IDs
# (aapt's --extra-packages would write a full 2.5 MB copy of R.java per package: 90 MB here).
ids = {}
for line in open(f'{out}/R.txt'):
    jt, typ, name, val = line.rstrip('\n').split(' ', 3)
    ids[(typ, name)] = (jt, val)
for d in libs:
    if not (os.path.exists(f'{d}/R.txt') and os.path.getsize(f'{d}/R.txt')):
        continue
    pkg = re.search(r'package="([^"]+)"', open(f'{d}/AndroidManifest.xml').read()).group(1)
    if pkg == app_pkg: continue
    classes_ = {}; missing = []
    for line in open(f'{d}/R.txt'):
        if not line.strip(): continue
        _, typ, name = line.split(' ', 3)[:3]
        key = (typ, name)
        if key not in ids and name.endswith('_android_lStar'):   # attr filtered out above: alias its app twin
            key = (typ, name.replace('_android_lStar', '_lStar'))
        if key not in ids:
            missing.append(f'{typ} {name}'); continue
        jt, val = ids[key]
        decl = f'public static final int[] {name} = {val};' if jt == 'int[]' else f'public static final int {name} = {val};'
        classes_.setdefault(typ, {})[name] = decl
    if missing:   # symbols of older dependency versions the AAR was built with; NoSuchFieldError if code uses one
        print(f'[android_res] {pkg}: {len(missing)} R.txt symbols not in this build, e.g. {missing[:4]}')
    body = '\n'.join(f'  public static final class {t} {{\n' + '\n'.join('    ' + v for v in sorted(m.values())) + '\n  }'
                     for t, m in sorted(classes_.items()))
    pdir = f'{gen}/{pkg.replace(".", "/")}'
    os.makedirs(pdir, exist_ok=True)
    with open(f'{pdir}/R.java', 'w') as o:
        o.write(f'/* generated by scripts/android_res.py from {os.path.basename(d)}/R.txt */\npackage {pkg};\n\n'
                f'public final class R {{\n{body}\n}}\n')

# Other packages the code imports an R from (renamed copies of the app's R): the app's own symbols (src/main/res),
# with the app's IDs.
EXTRA_R = [
    'account', 'app', 'app.announcement', 'app.booking', 'app.bridge', 'app.carpark.state', 'app.deeplink3',
    'app.faceverify', 'app.imagepager', 'app.refueling', 'app.rent', 'app.resources', 'app.resources.ids',
    'app.tripmanagement', 'app.trips', 'app.vehicle', 'app.zendesk', 'authentication', 'booking.detail',
    'com.jallelor.sdk', 'design', 'designsystem', 'dialog', 'hilt.fragment', 'ig', 'promo', 'referral',
    'reportissue', 'reportissue.ui2', 'res', 'resources', 'sg.bravetor.authentication', 'sg.bravetor.book',
    'sg.bravetor.favourites', 'sg.bravetor.payment', 'sg.bravetor.promo.details', 'sg.bravetor.referral',
    'sg.bravetor.refueling', 'sg.bravetor.transaction', 'sg.bravetor.trip_management', 'sg.bravetor.verification',
    'transaction', 'transactionlist', 'tripmanagement', 'verification', 'zendesk.ui.compose.android',
]
own = set()
for f in glob.glob(f'{base}/src/main/res/*/*'):
    folder = os.path.basename(os.path.dirname(f)).split('-')[0]
    text = open(f, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
    if folder == 'values':
        for tag, name in re.findall(r'<(\w+)[^>]*?\bname="([^"]+)"', text):
            typ = {'item': None, 'public': None, 'declare-styleable': 'styleable', 'string-array': 'array',
                   'integer-array': 'array'}.get(tag, tag)
            if tag == 'item':
                m = re.search(r'<item(?=[^>]*\bname="' + re.escape(name) + r'")[^>]*\btype="(\w+)"', text)
                typ = m and m.group(1)
            if typ: own.add((typ, name.replace('.', '_')))
    else:
        own.add((folder, os.path.basename(f).split('.')[0]))
    own.update(('id', n) for n in re.findall(r'"@\+id/(\w+)"', text))
body = {}
for (typ, name), (jt, val) in ids.items():
    if (typ, name) in own and jt == 'int':
        body.setdefault(typ, []).append(f'    public static final int {name} = {val};')
body = '\n'.join(f'  public static final class {t} {{\n' + '\n'.join(sorted(v)) + '\n  }' for t, v in sorted(body.items()))
for pkg in EXTRA_R:
    pdir = f'{gen}/{pkg.replace(".", "/")}'
    os.makedirs(pdir, exist_ok=True)
    with open(f'{pdir}/R.java', 'w') as o:
        o.write(f'/* generated by scripts/android_res.py: the app R under another package */\npackage {pkg};\n\n'
                f'public final class R {{\n{body}\n}}\n')

# ---- 4. Robolectric ----------------------------------------------------------------------------------------
os.makedirs(f'{out}/test-classes/com/android/tools', exist_ok=True)
open(f'{out}/test-classes/com/android/tools/test_config.properties', 'w').write(
    f'android_merged_manifest={base}/src/main/AndroidManifest.xml\n'
    f'android_resource_apk={out}/app.ap_\n'
    f'android_merged_assets={out}/assets\n'
    f'android_custom_package={app_pkg}\n')
