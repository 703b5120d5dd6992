#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt (v1) the way the Android Gradle plugin would.

Usage: python3 build/resources.py <build dir>   (run by Maven at generate-sources)

1. Unpacks each AAR under <build>/aars: its classes (classes.jar, libs/*.jar) go into
   <build>/classes (androidx.test ones into <build>/test-classes), its res/ into aapt.
2. Merges the app manifest with each library's <application> children.
3. Pins the ids of every in-source R class (src/main/java/**/R.java) through values/public.xml.
   aapt v1 wants attr as type 1 while the given R has anim there, so the two type ids are
   swapped in public.xml and swapped back in the finished apk.
4. Checks aapt's ids against the in-source R classes, writes one R class per AAR package,
   and test_config.properties for Robolectric.
"""
import os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
B = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
APP_PKG = "hea.iot.smarthome.app.hillstate"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"
SWAP = {0x01: 0x03, 0x03: 0x01}  # anim <-> attr type ids
# Set HILLSTATE_R_STRICT=0 to only report names of the R classes that res/ lacks.
STRICT = os.environ.get("HILLSTATE_R_STRICT", "1") != "0"


def log(msg):
    print("[resources] " + msg, flush=True)


def newer(src, marker):
    return not os.path.exists(marker) or os.path.getmtime(src) > os.path.getmtime(marker)


# ---------------------------------------------------------------- AARs
def unpack_aars():
    libs = []
    aar_dir = os.path.join(B, "aars")
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith(".aar"):
            continue
        src = os.path.join(aar_dir, name)
        out = os.path.join(B, "aar", name[:-4])
        marker = os.path.join(out, ".unpacked")
        is_test = name.startswith("androidx.test")
        if newer(src, marker):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(src) as z:
                z.extractall(out)
            classes = os.path.join(B, "test-classes" if is_test else "classes")
            jars = [os.path.join(out, "classes.jar")]
            libdir = os.path.join(out, "libs")
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for e in z.namelist():
                            if e.endswith("/") or e.upper().startswith("META-INF/MANIFEST") or stubbed(e):
                                continue
                            z.extract(e, classes)
            fix_res(os.path.join(out, "res"), os.path.join(out, "res-fixed"))
            open(marker, "w").close()
        pkg = ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot().get("package")
        libs.append({"name": name[:-4], "dir": out, "pkg": pkg, "test": is_test})
    return libs


def stubbed(entry):
    """True for a library class that a stand-in in stubs/ replaces (the stand-in is compiled)."""
    base = entry.split("$")[0].rsplit(".class", 1)[0]
    return entry.endswith(".class") and any(
        os.path.exists(os.path.join(ROOT, "stubs", base + ext)) for ext in (".java", ".kt"))


def fix_res(src, dst):
    """Textual fixes that aapt v1 needs in newer library resources."""
    shutil.rmtree(dst, ignore_errors=True)
    if not os.path.isdir(src):
        return
    texts, macros = {}, {}
    for folder in os.listdir(src):
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            if not f.endswith(".xml"):
                shutil.copy(path, os.path.join(dst, folder, f))
                continue
            text = open(path, encoding="utf-8").read()
            macros.update(re.findall(r'<macro\s+name="([^"]+)">([^<]*)</macro>', text))
            texts[(folder, f)] = re.sub(r'\s*<macro\s+name="[^"]+">[^<]*</macro>', "", text)
    for (folder, f), text in texts.items():
        text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+name="android:', '<attr name="android:', text)
        text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
        text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
        text = re.sub(r'<dimen\s+name="([^"]+)">\s*([-\d.]+%p?)\s*</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        while "@macro/" in text:
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)].strip(), text)
        open(os.path.join(dst, folder, f), "w", encoding="utf-8").write(text)


# ---------------------------------------------------------------- manifest
def merge_manifest(libs, out):
    ET.register_namespace("android", ANDROID[1:-1])
    ET.register_namespace("tools", TOOLS[1:-1])
    app = ET.parse(os.path.join(ROOT, "src/main/AndroidManifest.xml"))
    root = app.getroot()
    application = root.find("application")
    seen = {e.get(ANDROID + "name"): e for e in application}
    seen_perm = {e.get(ANDROID + "name") for e in root.findall("uses-permission")}
    for lib in libs:
        if lib["test"]:
            continue
        lroot = ET.parse(os.path.join(lib["dir"], "AndroidManifest.xml")).getroot()
        for perm in lroot.findall("uses-permission"):
            n = perm.get(ANDROID + "name")
            if n not in seen_perm and perm.get(TOOLS + "node") != "remove":
                seen_perm.add(n)
                strip_tools(perm)
                root.insert(list(root).index(application), perm)
        lapp = lroot.find("application")
        if lapp is None:
            continue
        for child in list(lapp):
            n = child.get(ANDROID + "name")
            if child.tag == "uses-library" or child.get(TOOLS + "node") == "remove":
                continue
            strip_tools(child)
            if n in seen:  # e.g. each library's registrars under ComponentDiscoveryService
                have = {c.get(ANDROID + "name") for c in seen[n]}
                seen[n].extend(c for c in child if c.get(ANDROID + "name") not in have)
                continue
            seen[n] = child
            application.append(child)
    text = ET.tostring(root, encoding="unicode").replace("${applicationId}", APP_PKG)
    open(out, "w", encoding="utf-8").write('<?xml version="1.0" encoding="utf-8"?>\n' + text)


def strip_tools(elem):
    for e in elem.iter():
        for k in [k for k in e.attrib if k.startswith(TOOLS)]:
            del e.attrib[k]
    for e in list(elem.iter()):
        for c in list(e):
            if c.get(TOOLS + "node") == "remove":
                e.remove(c)


# ---------------------------------------------------------------- in-source R classes
def parse_r_java(path):
    """{(type, name): value} of `public static [final] int name = value;` fields."""
    out, typ = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            typ = m.group(1)
            continue
        m = re.match(r"\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if m and typ and typ != "styleable":
            out[(typ, m.group(1))] = int(m.group(2), 0)
    return out


def source_r_classes():
    found = {}
    for base in (os.path.join(ROOT, "src/main/java"), os.path.join(ROOT, "stubs")):
        for d, _, files in os.walk(base):
            if "R.java" in files:
                path = os.path.join(d, "R.java")
                pkg = os.path.relpath(d, base).replace(os.sep, ".")
                found[pkg] = parse_r_java(path)
    return found


def defined_resources(res_dirs):
    """(type, R name) -> resource name as written in res/, for the app's own res dirs."""
    out = {}
    for res in res_dirs:
        for folder in sorted(os.listdir(res)):
            typ = folder.split("-")[0]
            for f in sorted(os.listdir(os.path.join(res, folder))):
                path = os.path.join(res, folder, f)
                if typ != "values":
                    n = f.split(".")[0]
                    out[(typ, n)] = n
                if f.endswith(".xml"):
                    text = open(path, encoding="utf-8").read()
                    for n in re.findall(r'@\+id/([\w.]+)', text):
                        out[("id", n.replace(".", "_"))] = n
                    if typ == "values":
                        values_names(text, out)
    return out


def values_names(text, out):
    try:
        root = ET.fromstring(text)
    except ET.ParseError as e:
        raise SystemExit("bad values xml: %s" % e)
    for e in root:
        n = e.get("name")
        if not n:
            continue
        tag = e.tag
        if tag == "item":
            tag = e.get("type")
        elif tag in ("string-array", "integer-array", "array"):
            tag = "array"
        elif tag == "declare-styleable":
            for a in e.findall("attr"):
                an = a.get("name")
                if not an.startswith("android:"):
                    out[("attr", an)] = an
            continue
        if tag:
            out[(tag, n.replace(".", "_"))] = n


def write_public(r_classes, defined, out_dir):
    pinned, missing, seen_ids = [], [], {}
    for pkg, fields in sorted(r_classes.items()):
        for (typ, rname), value in sorted(fields.items()):
            if value == 0:
                missing.append("%s R.%s.%s has no id" % (pkg, typ, rname))
                continue
            if (typ, rname) not in defined:
                missing.append("%s R.%s.%s" % (pkg, typ, rname))
                continue
            if value in seen_ids and seen_ids[value] != (typ, rname):
                raise SystemExit("id 0x%08x given to both %s and %s" % (value, seen_ids[value], (typ, rname)))
            seen_ids[value] = (typ, rname)
            t = (value >> 16) & 0xFF
            v = (value & 0xFF00FFFF) | (SWAP.get(t, t) << 16)
            pinned.append('  <public type="%s" name="%s" id="0x%08x" />' % (typ, defined[(typ, rname)], v))
    os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
    with open(os.path.join(out_dir, "values", "public.xml"), "w") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n"
                % "\n".join(sorted(set(pinned))))
    return missing


# ---------------------------------------------------------------- ids declared up front
def declare_ids(res_dirs, out_dir):
    ids = set()
    for res in res_dirs:
        for d, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    ids.update(re.findall(r"@\+id/([\w.]+)", open(os.path.join(d, f), encoding="utf-8").read()))
    os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
    with open(os.path.join(out_dir, "values", "ids_declared.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join('  <item type="id" name="%s" />' % i for i in sorted(ids)))


# ---------------------------------------------------------------- apk patch (swap anim/attr type ids)
def swap_ref(v):
    if v >> 24 == 0x7F and ((v >> 16) & 0xFF) in SWAP:
        return (v & 0xFF00FFFF) | (SWAP[(v >> 16) & 0xFF] << 16)
    return v


REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def patch_value(buf, off):
    """Res_value at off: size u16, res0 u8, dataType u8, data u32."""
    if buf[off + 3] in REF_TYPES:
        struct.pack_into("<I", buf, off + 4, swap_ref(struct.unpack_from("<I", buf, off + 4)[0]))


def patch_arsc(buf):
    _, hsize, size = struct.unpack_from("<HHI", buf, 0)
    off = hsize
    while off < size:
        ctype, chsize, csize = struct.unpack_from("<HHI", buf, off)
        if ctype == 0x0200:
            patch_package(buf, off, chsize, csize)
        off += csize


def patch_package(buf, start, hsize, size):
    type_strings = struct.unpack_from("<I", buf, start + 268)[0]
    sp = start + type_strings
    count = struct.unpack_from("<I", buf, sp + 8)[0]
    if count >= 3:
        idx = sp + struct.unpack_from("<H", buf, sp + 2)[0]
        a, c = struct.unpack_from("<I", buf, idx)[0], struct.unpack_from("<I", buf, idx + 8)[0]
        struct.pack_into("<I", buf, idx, c)
        struct.pack_into("<I", buf, idx + 8, a)
    off = start + hsize
    end = start + size
    while off < end:
        ctype, chsize, csize = struct.unpack_from("<HHI", buf, off)
        if ctype in (0x0201, 0x0202):
            tid = buf[off + 8]
            buf[off + 8] = SWAP.get(tid, tid)
        if ctype == 0x0201:
            patch_type(buf, off, chsize)
        off += csize


def patch_type(buf, start, hsize):
    flags = buf[start + 9]
    count, entries_start = struct.unpack_from("<II", buf, start + 12)
    if flags & 0x01:  # sparse: u16 index, u16 offset/4
        offsets = [struct.unpack_from("<H", buf, start + hsize + 4 * i + 2)[0] * 4 for i in range(count)]
    else:
        offsets = [struct.unpack_from("<I", buf, start + hsize + 4 * i)[0] for i in range(count)]
    for o in offsets:
        if o == 0xFFFFFFFF:
            continue
        e = start + entries_start + o
        esize, eflags = struct.unpack_from("<HH", buf, e)
        if eflags & 0x0001:
            parent = struct.unpack_from("<I", buf, e + 8)[0]
            struct.pack_into("<I", buf, e + 8, swap_ref(parent))
            n = struct.unpack_from("<I", buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                struct.pack_into("<I", buf, m, swap_ref(struct.unpack_from("<I", buf, m)[0]))
                patch_value(buf, m + 4)
                m += 12
        else:
            patch_value(buf, e + esize)


def patch_xml(buf):
    if struct.unpack_from("<H", buf, 0)[0] != 0x0003:
        return
    off = struct.unpack_from("<H", buf, 2)[0]
    size = len(buf)
    while off < size:
        ctype, chsize, csize = struct.unpack_from("<HHI", buf, off)
        if csize == 0:
            break
        if ctype == 0x0180:
            for p in range(off + chsize, off + csize, 4):
                struct.pack_into("<I", buf, p, swap_ref(struct.unpack_from("<I", buf, p)[0]))
        elif ctype == 0x0102:
            ext = off + chsize
            astart, asize, acount = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(acount):
                patch_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:
            patch_value(buf, off + chsize + 4)
        off += csize


def patch_apk(src, dst):
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, "w") as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == "resources.arsc":
                patch_arsc(data)
                zout.writestr(info.filename, bytes(data), zipfile.ZIP_STORED)
                continue
            if info.filename.endswith(".xml"):
                patch_xml(data)
            zout.writestr(info, bytes(data))


# ---------------------------------------------------------------- R.txt and library R classes
def read_rtxt(path):
    ints, arrays = {}, {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, name, value = parts
        if kind == "int[]":
            vals = [swap_ref(int(v, 16)) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
            arrays[name] = vals
        else:
            v = int(value.strip(), 0)
            ints[(typ, name)] = v if typ == "styleable" else swap_ref(v)
    return ints, arrays


def lib_names(lib):
    path = os.path.join(lib["dir"], "R.txt")
    names, arrays = [], []
    if os.path.exists(path):
        for line in open(path):
            parts = line.split(None, 3)
            if len(parts) >= 3:
                (arrays if parts[0] == "int[]" else names).append((parts[1], parts[2]))
    return names, arrays


def write_lib_r(libs, ints, arrays, skip_pkgs):
    out_root = os.path.join(B, "generated-r")
    shutil.rmtree(out_root, ignore_errors=True)
    by_pkg = {}
    for lib in libs:
        if lib["pkg"] in skip_pkgs:
            continue
        names, arrs = lib_names(lib)
        entry = by_pkg.setdefault(lib["pkg"], ({}, {}))
        for typ, name in names:
            key = (typ, name)
            if key not in ints and typ == "styleable" and name.endswith("_android_lStar"):
                key = (typ, name.replace("_android_lStar", "_lStar"))
            entry[0].setdefault(typ, {})[name] = ints.get(key, 0)
        for _, name in arrs:
            if name in arrays:
                entry[1][name] = arrays[name]
    for pkg, (fields, arrs) in by_pkg.items():
        lines = ["package %s;" % pkg, "", "public final class R {"]
        types = set(fields) | ({"styleable"} if arrs else set())
        for typ in sorted(types):
            lines.append("  public static final class %s {" % typ)
            for name, v in sorted(fields.get(typ, {}).items()):
                lines.append("    public static int %s = 0x%x;" % (name, v))
            if typ == "styleable":
                for name, vals in sorted(arrs.items()):
                    lines.append("    public static int[] %s = { %s };" % (name, ", ".join("0x%x" % v for v in vals)))
            lines.append("  }")
        lines.append("}")
        d = os.path.join(out_root, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write("\n".join(lines) + "\n")


def check_ids(r_classes, ints):
    bad = []
    for pkg, fields in r_classes.items():
        for key, value in fields.items():
            if value and ints.get(key) != value:
                bad.append("%s R.%s.%s = 0x%08x, aapt gave %s" % (pkg, key[0], key[1], value,
                           "0x%08x" % ints[key] if key in ints else "nothing"))
    return bad


# ---------------------------------------------------------------- main
def main():
    libs = unpack_aars()
    gen = os.path.join(B, "res-gen")
    shutil.rmtree(gen, ignore_errors=True)
    app_res = sorted(os.path.join(ROOT, "src/main", d) for d in os.listdir(os.path.join(ROOT, "src/main"))
                     if d == "res" or d.startswith("res-"))
    lib_res = [os.path.join(l["dir"], "res-fixed") for l in libs
               if not l["test"] and os.path.isdir(os.path.join(l["dir"], "res-fixed"))]
    r_classes = source_r_classes()
    missing = write_public(r_classes, defined_resources(app_res), os.path.join(gen, "public"))
    declare_ids(app_res + lib_res, os.path.join(gen, "ids"))
    manifest = os.path.join(B, "AndroidManifest.xml")
    merge_manifest(libs, manifest)
    rdir = os.path.join(B, "aapt-r")
    os.makedirs(rdir, exist_ok=True)
    raw_apk = os.path.join(B, "android-resources-raw.apk")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "--no-crunch",
           "--max-res-version", "29", "--custom-package", APP_PKG, "-M", manifest, "-I", FRAMEWORK,
           "-S", os.path.join(gen, "public")]
    for d in app_res + [os.path.join(gen, "ids")] + lib_res:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", rdir, "--output-text-symbols", rdir, "-F", raw_apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr[-20000:])
        raise SystemExit("aapt failed")
    apk = os.path.join(B, "android-resources.apk")
    patch_apk(raw_apk, apk)
    ints, arrays = read_rtxt(os.path.join(rdir, "R.txt"))
    bad = check_ids(r_classes, ints)
    write_lib_r(libs, ints, arrays, set(r_classes) | {APP_PKG})
    cfg = os.path.join(B, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, APP_PKG))
    for m in missing:
        log("res/ lacks " + m)
    for m in bad:
        log("id differs: " + m)
    if (missing or bad) and STRICT:
        raise SystemExit("%d resource names missing, %d ids differ" % (len(missing), len(bad)))
    log("linked %d libraries' resources into %s" % (len(lib_res), apk))


if __name__ == "__main__":
    main()
