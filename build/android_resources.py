#!/usr/bin/env python3
"""Puts the AARs that Maven copied into target/aar on the class path, links the app's and the
libraries' resources with Debian's aapt, writes each library's R class with the app's ids, and
writes Robolectric's test_config.properties. Run by Maven at generate-sources."""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
framework = "/usr/share/android-framework-res/framework-res.apk"
unpacked = os.path.join(target, "aar-unpacked")
gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(unpacked, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)


def unzip_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if not name.endswith("/") and not name.startswith("META-INF/"):
                jar.extract(name, dest)


def unpack(scope, dest, skip):
    names = []
    folder = os.path.join(target, "aar", scope)
    for aar in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        name = aar[:-4]
        if name in skip:
            continue
        out = os.path.join(unpacked, name)
        with zipfile.ZipFile(os.path.join(folder, aar)) as z:
            z.extractall(out)
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unzip_jar(z.read(entry), dest)
        names.append(name)
    return names


def fix_res(res):
    """Rewrites the library XML that aapt v1 refuses."""
    for folder in os.listdir(res):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
            continue
        values = folder.startswith("values")
        for f in os.listdir(os.path.join(res, folder)):
            if not f.endswith(".xml"):
                continue
            path = os.path.join(res, folder, f)
            text = open(path, encoding="utf-8").read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            new = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", new)
            if not values:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


main = unpack("main", os.path.join(target, "classes"), set())
unpack("test", os.path.join(target, "test-classes"), set(main))

res_dirs = [os.path.join(base, "src", "main", "res")]
for name in main:
    res = os.path.join(unpacked, name, "res")
    if os.path.isdir(res) and os.listdir(res):
        fix_res(res)
        res_dirs.append(res)

assets = os.path.join(base, "src", "main", "assets")
if not os.path.isdir(assets):
    assets = os.path.join(target, "assets")
    os.makedirs(assets, exist_ok=True)
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-A", assets, "-I", framework, "-J", gen, "--output-text-symbols", target, "-F", apk]
subprocess.run(cmd, check=True)

ids = {}
for line in open(os.path.join(target, "R.txt")):
    kind, rtype, rname, value = line.rstrip("\n").split(" ", 3)
    ids[(rtype, rname)] = (kind, value)

for name in main:
    rtxt = os.path.join(unpacked, name, "R.txt")
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    package = re.search(r'package="([^"]+)"', open(os.path.join(unpacked, name, "AndroidManifest.xml")).read()).group(1)
    classes = {}
    for line in open(rtxt):
        kind, rtype, rname, _ = line.rstrip("\n").split(" ", 3)
        if (rtype, rname) in ids:
            kind, value = ids[(rtype, rname)]
            classes.setdefault(rtype, []).append("        public static %s %s = %s;" % (kind, rname, value))
    out = os.path.join(gen, *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for rtype, fields in classes.items():
            f.write("    public static final class %s {\n%s\n    }\n" % (rtype, "\n".join(fields)))
        f.write("}\n")

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_merged_assets=%s\n" % assets)
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_custom_package=com.pridelin.apps.fake.call\n")
