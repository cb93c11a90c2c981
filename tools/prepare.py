#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Stages src/main/java, less the files named in kept-out.txt, into <build>/staged-src.
2. Unpacks each AAR that maven-dependency-plugin copied (classes.jar and libs/*.jar) into
   <build>/classes (test-only AARs into <build>/test-classes) and its res/ for aapt.
3. Runs Debian's aapt over src/main/res and the AARs' res/ to make R.java and resources.ap_.
4. Runs Debian's aidl over src/main/aidl to make the binder interfaces' Java.
"""
import os, shutil, subprocess, sys, zipfile, re

root, build = sys.argv[1], sys.argv[2]
join = os.path.join


def stage():
    with open(join(root, "kept-out.txt")) as f:
        kept = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    if len(sys.argv) > 3 and os.path.isfile(sys.argv[3]):  # -Dinclude.list=FILE: try these kept-out files too
        with open(sys.argv[3]) as f:
            kept -= {l.strip() for l in f}
    src, dst = join(root, "src/main/java"), join(build, "staged-src")
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, files in os.walk(src):
        for name in files:
            path = join(d, name)
            rel = os.path.relpath(path, root)
            if rel in kept:
                continue
            out = join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(path, out)


def unpack_jar(data, out):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for info in jar.infolist():
            if not info.is_dir() and not info.filename.startswith("META-INF/"):
                jar.extract(info, out)


def unpack_aars(scope, out, skip):
    folder = join(build, "aars", scope)
    found = {}
    if not os.path.isdir(folder):
        return found
    for name in sorted(os.listdir(folder)):
        if not name.endswith(".aar") or name in skip:
            continue
        base = name[:-4]
        res_dir = join(build, "aar-res", base)
        with zipfile.ZipFile(join(folder, name)) as aar:
            package = re.search(r'package="([^"]+)"', aar.read("AndroidManifest.xml").decode()).group(1)
            marker = join(build, "aar-res", base + ".done")
            if not os.path.exists(marker) or not os.path.exists(join(out, ".aars-unpacked")):
                for entry in aar.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        unpack_jar(aar.read(entry), out)
                    elif entry.startswith("res/") and not entry.endswith("/"):
                        aar.extract(entry, res_dir)
                os.makedirs(os.path.dirname(marker), exist_ok=True)
                open(marker, "w").close()
            if os.path.isdir(join(res_dir, "res")):
                found[join(res_dir, "res")] = package
    open(join(out, ".aars-unpacked"), "w").close()
    return found


def aapt(res_dirs):
    gen = join(build, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted(set(res_dirs.values()) | {"com.renritec.audiolibrary", "cn.fenbenex.base"})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", join(root, "src/main/AndroidManifest.xml"), "-S", join(root, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk",
            "--extra-packages", ":".join(packages), "-J", gen, "-F", join(build, "resources.ap_")]
    if os.path.isdir(join(root, "src/main/assets")):
        cmd += ["-A", join(root, "src/main/assets")]
    subprocess.run(cmd, check=True)


def aidl():
    src, gen = join(root, "src/main/aidl"), join(build, "generated-sources", "aidl")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    files = [join(d, n) for d, _, names in os.walk(src) for n in names if n.endswith(".aidl")]
    if files:
        subprocess.run(["aidl", "--lang=java", "-I", src, "-o", gen] + sorted(files), check=True)


stage()
for stale in ("classes", "kotlin-classes"):  # no class of a file now kept out may stay behind
    shutil.rmtree(join(build, stale), ignore_errors=True)
os.makedirs(join(build, "classes"), exist_ok=True)
os.makedirs(join(build, "test-classes"), exist_ok=True)
main_aars = unpack_aars("compile", join(build, "classes"), set())
compile_names = set(os.listdir(join(build, "aars", "compile"))) if os.path.isdir(join(build, "aars", "compile")) else set()
unpack_aars("test", join(build, "test-classes"), compile_names)
aapt(main_aars)
aidl()
