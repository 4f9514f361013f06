#!/usr/bin/env python3
"""Unpacks the AARs, then makes R and target/resources.ap_ with Debian's aapt (run by Maven in
generate-sources).

Each AAR that Maven copied to target/aar-files is unpacked under target/aars/<name>; the classes of its
classes.jar and libs/*.jar go to target/aar-classes, which javac and the tests take on their class path.
Classes that still name classes of the old support library (ARouter, the smart refresh layout, Fresco) are
pointed at their AndroidX classes, as Android's Jetifier does in a Gradle build.
Inputs of aapt: 001_com/src/main/AndroidManifest.xml, 001_com/src/main/res, 001_com/src/main/assets and the
res/ of every AAR that the build unpacked under target/aars. Each AAR's values are copied with
`<id name="x"/>` written as `<item type="id" name="x"/>`, which aapt 10 reads. R is made for the app's
package, for every package whose code imports or uses an R (unless the tree has that R), and for each
AAR's package. R files are copied into target/generated-sources/r only when their text changed, so
that an unchanged build does not recompile everything.
"""
import os, re, shutil, subprocess, sys, filecmp, zipfile, io, zlib

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(TOP, 'target')
MAIN = os.path.join(TOP, '001_com', 'src', 'main')
SOURCE_ROOTS = [os.path.join(TOP, '001_com', 'src', 'main', 'java'),
                os.path.join(TOP, '002_plugin', 'src', 'main', 'java'),
                os.path.join(TOP, 'stubs')]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.cylalix.wicity.china'

ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ID_TAG_OPEN = re.compile(r'<id\s+name="([^"]+)"\s*>\s*</id>')
IMPORT_R = re.compile(r'^\s*import\s+([\w.]+)\.R(?:\s*;|\.)', re.M)
QUALIFIED_R = re.compile(r'\b([a-z]\w*(?:\.[a-z_]\w*)+)\.R\.(?:id|layout|string|drawable|color|dimen|style|styleable|attr|anim|array|raw|mipmap|xml|integer|bool|menu|animator|plurals|font|interpolator|transition)\b')
BARE_R = re.compile(r'(?<![\w.])R\.(?:id|layout|string|drawable|color|dimen|style|styleable|attr|anim|array|raw|mipmap|xml|integer|bool|menu|animator|plurals|font|interpolator|transition)\.')
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)


def manifest_package(path):
    with open(path, encoding='utf-8') as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def copy_aar_res(src, dst):
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        out_dir = os.path.join(dst, rel)
        os.makedirs(out_dir, exist_ok=True)
        for name in files:
            s, d = os.path.join(root, name), os.path.join(out_dir, name)
            if os.path.basename(root).startswith('values') and name.endswith('.xml'):
                with open(s, encoding='utf-8') as f:
                    text = f.read()
                text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                text = ID_TAG_OPEN.sub(r'<item type="id" name="\1"/>', text)
                with open(d, 'w', encoding='utf-8') as f:
                    f.write(text)
            else:
                shutil.copyfile(s, d)


def code_r_packages():
    """Packages that the code takes an R from, and packages that hold their own R source."""
    wanted, own = set(), set()
    for root_dir in SOURCE_ROOTS:
        for root, _, files in os.walk(root_dir):
            for name in files:
                if not name.endswith(('.java', '.kt')):
                    continue
                with open(os.path.join(root, name), encoding='utf-8', errors='replace') as f:
                    text = f.read()
                pkg = PACKAGE.search(text)
                pkg = pkg.group(1) if pkg else ''
                if name in ('R.java', 'R.kt'):
                    own.add(pkg)
                    continue
                wanted.update(IMPORT_R.findall(text))
                wanted.update(QUALIFIED_R.findall(text))
                if pkg and not IMPORT_R.search(text) and BARE_R.search(text):
                    wanted.add(pkg)
    return wanted, own


JETIFY = [(b'android/support/v4/app/ActivityOptionsCompat', b'androidx/core/app/ActivityOptionsCompat'),
          (b'android/support/v4/app/ActivityCompat', b'androidx/core/app/ActivityCompat'),
          (b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
          (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
          (b'android/support/v4/util/Pools', b'androidx/core/util/Pools'),
          (b'android/support/v4/view/NestedScrolling', b'androidx/core/view/NestedScrolling'),
          (b'android/support/v4/view/ScrollingView', b'androidx/core/view/ScrollingView'),
          (b'android/support/v4/view/ViewCompat', b'androidx/core/view/ViewCompat'),
          (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
          (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
          (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
          (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
          (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout')]


def jetify(data):
    """The class file with the support library names of JETIFY in its constant pool replaced."""
    if not any(old in data for old, _ in JETIFY):
        return data
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], 'big')
    pos, index = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = data[pos + 3:pos + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unpack_aars():
    """Unpacks each new or changed AAR; returns the folder that holds them unpacked."""
    files = os.path.join(TARGET, 'aar-files')
    aars = os.path.join(TARGET, 'aars')
    classes = os.path.join(TARGET, 'aar-classes')
    os.makedirs(classes, exist_ok=True)
    os.makedirs(os.path.join(TARGET, 'empty-sourcepath'), exist_ok=True)
    names = sorted(n for n in os.listdir(files) if n.endswith('.aar')) if os.path.isdir(files) else []
    # The set of AARs and this script make the signature: when either changes, all is unpacked again,
    # so that no class of an AAR that left the build, or of an older rewrite, stays behind.
    with open(os.path.abspath(__file__), 'rb') as f:
        signature = '\n'.join(['%x' % zlib.crc32(f.read())] +
                              ['%s %d' % (n, os.path.getsize(os.path.join(files, n))) for n in names])
    signature_file = os.path.join(aars, '.signature')
    if not os.path.isfile(signature_file) or open(signature_file).read() != signature:
        shutil.rmtree(aars, ignore_errors=True)
        shutil.rmtree(classes, ignore_errors=True)
        os.makedirs(classes)
    for name in names:
        src = os.path.join(files, name)
        out = os.path.join(aars, name[:-4])
        stamp = os.path.join(out, '.unpacked')
        if os.path.isfile(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(src):
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(src) as aar:
            aar.extractall(out)
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                        for member in jar.namelist():
                            if member.endswith('.class'):
                                target = os.path.join(classes, member)
                                os.makedirs(os.path.dirname(target), exist_ok=True)
                                with open(target, 'wb') as f:
                                    f.write(jetify(jar.read(member)))
        open(stamp, 'w').close()
    with open(signature_file, 'w') as f:
        f.write(signature)
    return aars


def main():
    aars = unpack_aars()
    aar_res_root = os.path.join(TARGET, 'aar-res')
    shutil.rmtree(aar_res_root, ignore_errors=True)
    res_dirs, packages = [], set()
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        d = os.path.join(aars, name)
        manifest = os.path.join(d, 'AndroidManifest.xml')
        if os.path.isfile(manifest):
            pkg = manifest_package(manifest)
            if pkg:
                packages.add(pkg)
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            out = os.path.join(aar_res_root, name)
            copy_aar_res(os.path.join(d, 'res'), out)
            res_dirs.append(out)
    wanted, own = code_r_packages()
    packages |= wanted
    packages -= own
    packages.discard(APP_PACKAGE)

    gen_tmp = os.path.join(TARGET, 'r-tmp')
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen_tmp, ignore_errors=True)
    os.makedirs(gen_tmp)
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(MAIN, 'AndroidManifest.xml')]
    if os.path.isdir(os.path.join(MAIN, 'res')):
        cmd += ['-S', os.path.join(MAIN, 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(MAIN, 'assets')):
        cmd += ['-A', os.path.join(MAIN, 'assets')]
    cmd += ['-I', FRAMEWORK, '-J', gen_tmp, '-F', os.path.join(TARGET, 'resources.ap_')]
    if packages:
        cmd += ['--extra-packages', ':'.join(sorted(packages))]
    proc = subprocess.run(cmd, capture_output=True, text=True)
    if proc.returncode != 0:
        sys.stderr.write(proc.stdout + proc.stderr)
        sys.stderr.write('aapt failed\n')
        return 1

    made = set()
    for root, _, files in os.walk(gen_tmp):
        for name in files:
            if name == 'Manifest.java':
                # the sources hold the app's own Manifest class; only R is generated
                continue
            rel = os.path.relpath(os.path.join(root, name), gen_tmp)
            made.add(rel)
            dst = os.path.join(gen, rel)
            if not os.path.isfile(dst) or not filecmp.cmp(os.path.join(root, name), dst, shallow=False):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(os.path.join(root, name), dst)
    for root, _, files in os.walk(gen):
        for name in files:
            if os.path.relpath(os.path.join(root, name), gen) not in made:
                os.remove(os.path.join(root, name))
    shutil.rmtree(gen_tmp, ignore_errors=True)
    return 0


if __name__ == '__main__':
    sys.exit(main())
