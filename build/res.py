#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}, puts their classes on the
class path (target/classes, target/test-classes), links the app's resources with the libraries' ones through
Debian's aapt against framework-res.apk, writes the app's R, one R per library package (only that library's
symbols, with the ids aapt gave them) and target/resources.ap_, and tells Robolectric where they are.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.welraro.groundsman"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")


def unpack(kind, classes_dir):
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, "aars", kind, "*.aar"))):
        out = os.path.join(T, "aar", os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
            mend(os.path.join(out, "res"))
        libs.append(out)
    return libs


def mend(res):
    """What aapt 10 rejects in these AARs."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        if "/values" in path:
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r"<attr \1", new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]+"', r"\1", new)
        if "/layout" in path:
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def package_of(lib):
    with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def symbols(rtxt):
    table = {}
    with open(rtxt, encoding="utf-8") as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, wanted, ids, out_root):
    by_type = {}
    for (rtype, name) in wanted:
        if (rtype, name) in ids:
            by_type.setdefault(rtype, []).append((name,) + ids[(rtype, name)])
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append("  public static final class %s {" % rtype)
        for name, jtype, value in sorted(by_type[rtype]):
            if jtype == "int[]":
                value = "{ %s }" % value.strip("{} ")
            lines.append("    public static final %s %s = %s;" % (jtype, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_root, package.replace(".", "/"), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")
    return path


def main():
    classes = os.path.join(T, "classes")
    test_classes = os.path.join(T, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    libs = unpack("main", classes)
    unpack("test", test_classes)

    # material before appcompat: the first -S wins
    lib_res = [l for l in libs if os.path.isdir(os.path.join(l, "res")) and os.listdir(os.path.join(l, "res"))]
    lib_res.sort(key=lambda l: (0 if "material" in os.path.basename(l) else 1, l))
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols_dir = os.path.join(T, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST,
           "-S", os.path.join(ROOT, "src/main/res")]
    for l in lib_res:
        cmd += ["-S", os.path.join(l, "res")]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", symbols_dir,
            "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)
    ids = symbols(os.path.join(symbols_dir, "R.txt"))

    # one R per library package; androidx.cardview's is compiled apart, since the tree holds a stale copy
    # of it that the compiler leaves out by path
    cardview = None
    for l in libs:
        rtxt = os.path.join(l, "R.txt")
        if not os.path.isfile(rtxt):
            continue
        package = package_of(l)
        if package == APP_PACKAGE:
            continue
        if package == "androidx.cardview":
            cardview = write_r(package, symbols(rtxt), ids, os.path.join(T, "cardview-r"))
        else:
            write_r(package, symbols(rtxt), ids, gen)
    if cardview:
        subprocess.run(["javac", "-nowarn", "-d", classes, cardview], check=True)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, os.path.join(T, "resources.ap_"), APP_PACKAGE))


if __name__ == "__main__":
    sys.exit(main())
