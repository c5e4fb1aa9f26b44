#!/usr/bin/env python3
"""Dev tool for the build's left-out list. Compiles the app the way the Maven build does and finds the
fixpoint of files that compile.
  build.py                 : fixpoint from the pom's left-out list; prints what changed and the errors
  build.py --write         : same, and writes the left-out list into pom.xml (only the coordinator)
  build.py FILE...         : same, and prints the errors of these files (first pass they fail in)
  build.py --fresh ...     : start from an empty left-out list
Needs `mvn generate-sources` to have run once (target/aar-res, target/classes with AAR classes)."""
import os, re, subprocess, sys, tempfile, glob, shutil
HERE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOT = os.environ.get("BROOT", HERE)
TGT = os.path.join(HERE, "target")
os.chdir(ROOT)
args = sys.argv[1:]
write = "--write" in args; fresh = "--fresh" in args
want = [os.path.relpath(os.path.abspath(a), ROOT) for a in args if not a.startswith("--")]
ROOTS = ["src/main/java", "stubs/sdk", "stubs/server"]
ALWAYS_OUT = {"com/talvorix/thesocialmovie/R.java", "com/talvorix/thesocialmovie/R.2.java", "com/talvorix/thesocialmovie/R$drawable.java", "com/talvorix/thesocialmovie/R?drawable.java"}
pom = open("pom.xml").read()
m = re.search(r"<!-- LEFT-OUT:BEGIN -->(.*?)<!-- LEFT-OUT:END -->", pom, re.S)
left = set()  # always from scratch: a file left out earlier may compile now
def rel(p):
    for r in ROOTS:
        if p.startswith(r + "/"): return p[len(r)+1:]
    return p
allsrc = []
want_rel = set()
for r in ROOTS:
    for p in glob.glob(r + "/**/*.java", recursive=True):
        if rel(p) not in ALWAYS_OUT: allsrc.append(p)
left -= {rel(w) for w in want}
tmp = tempfile.mkdtemp(prefix="bld")
# R into tmp
aars = sorted(glob.glob(TGT + "/aar-res/*/res"))
res_args = []; pk = []
for a in aars:
    if os.listdir(a):
        res_args += ["-S", a]
        mf = open(os.path.join(os.path.dirname(a), "AndroidManifest.xml")).read()
        mm = re.search(r'package="([^"]+)"', mf)
        if mm: pk.append(mm.group(1))
rdir = os.path.join(tmp, "r"); os.makedirs(rdir)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml", "-I",
       "/usr/share/android-framework-res/framework-res.apk", "-S", "src/main/res"] + res_args + ["-J", rdir, "--extra-packages", ":".join(pk)]
if os.path.isdir("src/main/assets"): cmd += ["-A", "src/main/assets"]
p = subprocess.run(cmd, capture_output=True, text=True)
if p.returncode:
    print("AAPT FAILED:\n" + p.stderr[-6000:]); sys.exit(1)
rsrc = glob.glob(rdir + "/**/R.java", recursive=True)
if not os.path.exists(TGT + "/cp.txt"):
    subprocess.run(["mvn", "-q", "-o", "dependency:build-classpath", "-Dmdep.outputFile=" + TGT + "/cp.txt", "-Dmdep.includeScope=test"], cwd=HERE)
cp = open(TGT + "/cp.txt").read().strip()
cp = ":".join(x for x in cp.split(":") if not x.endswith(".aar"))
# AAR classes only (not our own compiled classes)
aarcls = TGT + "/aarclasses"
if not os.path.isdir(aarcls):
    shutil.copytree(TGT + "/classes", aarcls, ignore=shutil.ignore_patterns("com/talvorix"))
cp = aarcls + ":" + cp

# textual dependency graph, to drop the dependents of a failing file in the same pass
def strip_comments(s):
    return re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\])*"', ' ', s, flags=re.S)
info = {}
byname = {}
for s in allsrc:
    t = strip_comments(open(s, encoding="utf-8", errors="replace").read())
    pkg = re.search(r'^\s*package\s+([\w.]+)\s*;', t, re.M)
    pkg = pkg.group(1) if pkg else ""
    imps = set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)\s*;', t, re.M))
    wild = set(re.findall(r'^\s*import\s+([\w.]+)\.\*\s*;', t, re.M))
    toks = set(re.findall(r'[A-Za-z_$][\w$]*', t))
    cls = os.path.basename(s)[:-5].split(".")[0]
    info[s] = (pkg, imps, wild, toks)
    byname.setdefault(cls, []).append((s, pkg))
def dependents(badset):
    out = set()
    badcls = {}
    for s in badset:
        cls = os.path.basename(s)[:-5].split(".")[0]
        badcls.setdefault(cls, set()).add(info[s][0] if s in info else "")
    for s, (pkg, imps, wild, toks) in info.items():
        if rel(s) in left: continue
        for cls, pkgs in badcls.items():
            if cls in toks:
                for bp in pkgs:
                    if bp == pkg or (bp + "." + cls) in imps or bp in wild:
                        # another class of that simple name still compiling and imported wins
                        out.add(s); break
    return out
errs_by_file = {}
first_err = {}
it = 0
while True:
    it += 1
    srcs = [s for s in allsrc if rel(s) not in left]
    out = os.path.join(tmp, "out%d" % it); os.makedirs(out)
    lst = os.path.join(tmp, "srcs"); open(lst, "w").write("\n".join(srcs + rsrc))
    p = subprocess.run(["javac", "-J-Xmx3g", "--release", "17", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-Xmaxerrs", "100000",
                        "-XDshould-stop.ifError=FLOW", "-implicit:none", "-cp", cp, "-d", out, "@" + lst], capture_output=True, text=True)
    bad = {}
    cur = None
    for line in p.stderr.splitlines():
        mm = re.match(r"^(\S+\.java):(\d+): error: (.*)", line)
        if mm:
            f = os.path.relpath(os.path.abspath(mm.group(1)), ROOT)
            cur = f
            bad.setdefault(f, []).append(line)
        elif cur and not re.match(r"^\d+ errors?$", line):
            bad[cur].append(line)
    if p.returncode and not bad:
        print(p.stderr[-3000:]); sys.exit(1)
    for f, e in bad.items():
        first_err.setdefault(f, e)
    newbad = {rel(f) for f in bad if not f.startswith(rdir) and not f.startswith(tmp)}
    if not newbad:
        break
    left |= newbad
    frontier = {s for s in allsrc if rel(s) in newbad}
    while frontier:
        d = dependents(frontier) - {s for s in allsrc if rel(s) in left}
        d = {s for s in d if rel(s) not in left}
        for s in d: left.add(rel(s))
        frontier = d
    print("pass %d: %d files fail" % (it, len(newbad)), file=sys.stderr)
old = set() if fresh else set(re.findall(r"<exclude>(.*?)</exclude>", m.group(1)))
existing = {rel(s) for s in allsrc}
left &= existing
print("compiles: %d files; left out: %d" % (len(allsrc) - len(left), len(left)))
added = sorted(left - old); removed = sorted(old - left)
if removed: print("now compiling (%d): %s" % (len(removed), " ".join(os.path.basename(x) for x in removed[:200])))
if added: print("newly left out (%d): %s" % (len(added), " ".join(os.path.basename(x) for x in added[:200])))
for w in want:
    e = first_err.get(w)
    status = "FAILS" if e else ("LEFT OUT (uses failing files)" if rel(w) in left else "OK")
    print("== %s: %s" % (w, status))
    if not e and rel(w) in left and w in info:
        # nearest failing files through the chain of left-out files it names
        leftfiles = {os.path.basename(s)[:-5].split(".")[0]: s for s in allsrc if rel(s) in left}
        seen = {w}; frontier = [w]; culprits = []
        while frontier and len(culprits) < 40:
            nxt = []
            for s in frontier:
                for tok in info.get(s, ("", set(), set(), set()))[3]:
                    f = leftfiles.get(tok)
                    if f and f not in seen:
                        seen.add(f)
                        if f in first_err: culprits.append(f)
                        else: nxt.append(f)
            frontier = nxt if not culprits else []
        print("   nearest failing files on its chain: " + " ".join(sorted(culprits)))
    if e: print("\n".join(e[:60]))
if write:
    body = "\n" + "".join("                        <exclude>%s</exclude>\n" % x for x in sorted(left)) + "                        "
    pom2 = pom[:m.start(1)] + body + pom[m.end(1):]
    open("pom.xml", "w").write(pom2)
    print("pom.xml written")
shutil.rmtree(tmp, ignore_errors=True)
