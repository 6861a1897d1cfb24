#!/usr/bin/env python3
"""Build helper run by Maven in generate-sources: unpacks the AARs that Maven copied to
target/aars, puts their classes on the class path (target/classes), makes R with Debian's aapt
from src/main/res and the AARs' res, and tells Robolectric where the resources APK is.

usage: prepare-android.py <target dir> <framework-res.apk>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(os.path.abspath(__file__))
aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
unpacked = os.path.join(target, 'aar')
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.apk')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')


def newest(paths):
    return max((os.path.getmtime(p) for p in paths if os.path.exists(p)), default=0)


inputs = aars + [manifest, __file__] + [os.path.join(d, f) for d, _, fs in os.walk(app_res) for f in fs]
if os.path.exists(apk) and os.path.getmtime(apk) >= newest(inputs) \
        and os.path.exists(os.path.join(classes, 'androidx')):
    sys.exit(0)

shutil.rmtree(unpacked, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
packages, res_dirs, referenced = [], [], set()
for aar in aars:
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if n.endswith('.class')])
    with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
        packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    res = os.path.join(out, 'res')
    if not os.path.isdir(res):
        continue
    res_dirs.append(res)
    # aapt (v1) refuses three forms that newer tools write: rewrite them in place.
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        fixed = re.sub(r'<id name=', '<item type="id" name=', text)
        fixed = re.sub(r'<attr( name="android:[^"]+")?\s+format="[^"]*"( name="android:[^"]+")?',
                       lambda m: '<attr' + (m.group(1) or '') + (m.group(2) or '') if m.group(1) or m.group(2)
                       else m.group(0), fixed)
        referenced.update(re.findall(r'@id/([A-Za-z0-9_.]+)', fixed))
        if fixed != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(fixed)

for path in glob.glob(os.path.join(app_res, '*', '*.xml')):
    with open(path, encoding='utf-8') as f:
        referenced.update(re.findall(r'@id/([A-Za-z0-9_.]+)', f.read()))
# ids referenced with @id/ before any @+id/: declared up front in an overlay of their own
ids = os.path.join(unpacked, 'ids', 'values')
os.makedirs(ids)
with open(os.path.join(ids, 'ids.xml'), 'w', encoding='utf-8') as f:
    f.write('<resources>\n%s</resources>\n' % ''.join(
        '<item type="id" name="%s"/>\n' % i for i in sorted(referenced)))

app_package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
extra = sorted(set(packages) - {app_package})
os.makedirs(gen)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework,
           '-S', app_res]
for d in res_dirs + [os.path.dirname(ids)]:
    command += ['-S', d]
command += ['--extra-packages', ':'.join(extra), '-J', gen, '-F', apk]
subprocess.run(command, check=True)

# One full R for the app, non-final; each library's R only extends it, which keeps javac fast.
app_r = os.path.join(gen, *app_package.split('.'), 'R.java')
with open(app_r, encoding='utf-8') as f:
    text = f.read()
text = text.replace('public final class R', 'public class R').replace('public static final class', 'public static class')
with open(app_r, 'w', encoding='utf-8') as f:
    f.write(text)
kinds = re.findall(r'public static class (\w+)', text)
for package in extra:
    with open(os.path.join(gen, *package.split('.'), 'R.java'), 'w', encoding='utf-8') as f:
        f.write('package %s;\npublic final class R {\n%s}\n' % (package, ''.join(
            '    public static final class %s extends %s.R.%s {}\n' % (k, app_package, k) for k in kinds)))

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
    f.write('android_resource_apk=%s\n' % os.path.abspath(apk))
