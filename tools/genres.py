#!/usr/bin/env python3
"""genres.py: writes the resources the Java code names (src/main/res of this project).

Scans src/main/java and stubs/ (the three first-commit R files aside) for R.<type>.<name> and for bare
resource numbers (0x7fTTNNNN, decimal or hex), then writes, re-runnably:
  values/ids.xml public.xml colors.xml dimens.xml strings.xml styles.xml attrs.xml integers.xml,
  layout/*.xml (views the code looks up, typed from casts and field types), menu/*.xml, anim/*.xml,
  raw/*, drawable/*.png and mipmap-mdpi/*.png placeholders (via png.py).
Pins (public.xml): every bare number in the code, and names the code uses that the first commit's R
files give (support-library names aside). Files this script wrote are listed with their hash in
tools/genres.owned; only those are rewritten, and only while nobody else changed them. A
layout, menu, anim, raw or picture someone else wrote is never touched; a values name defined in a
values file this script did not write is left out of its own files.
Usage: python3 tools/genres.py [-v]"""
import os, re, sys, glob, json, hashlib, subprocess, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = ROOT + "/src/main/res"
PKG = "com.talvorix.thesocialmovie"
PKGDIR = ROOT + "/src/main/java/com/talvorix/thesocialmovie/"
RFILES = ["R.java", "R.2.java", "R$drawable.java"]
OWNED = os.path.join(ROOT, "tools", "genres.owned")
PNG = os.path.join(ROOT, "tools", "png.py")
VERBOSE = "-v" in sys.argv

# Type ids of the original numbering (first commit's R files).
TYPEIDS = {0x02: "drawable", 0x03: "mipmap", 0x04: "layout", 0x05: "anim", 0x06: "raw", 0x07: "string",
           0x08: "dimen", 0x09: "style", 0x0a: "integer", 0x0c: "color", 0x0d: "id", 0x0e: "menu"}
TYPENUM = {v: k for k, v in TYPEIDS.items()}

# Names for bare numbers the R files do not name, chosen from their use in the code.
BARE_NAMES = {
    # ids (0x7f0d)
    0x7f0d0083: "contacts_layout",          # FriendRequestFragment.contactsLayout
    0x7f0d00b3: "avatar_to",                # ChatMessageAdapter: avatar in the sent rows
    0x7f0d00f2: "location_text",
    0x7f0d013e: "progress_wheel",
    0x7f0d01ce: "actor_tab",                # RegisterThreeActivity.actorTab
    0x7f0d01d4: "movie_tab",
    0x7f0d01dc: "tip_layout",
    0x7f0d01fc: "sina_layout",
    0x7f0d0269: "distance_text",
    0x7f0d026b: "timestamp_text",
    0x7f0d0287: "request_list",             # FriendRequestFragment.listView
    0x7f0d029c: "add_friend_layout",        # UserInfoActivity.addFriendLayout
    0x7f0d02ce: "time_tip_layout",
    0x7f0d02cf: "avatar_from",              # avatar in the received rows
    0x7f0d02d0: "received_expression",
    0x7f0d02d1: "status_icon",
    0x7f0d02d2: "sent_expression",
    0x7f0d02d3: "auto_reply_text",
    0x7f0d02d4: "received_picture",
    0x7f0d02d5: "sent_picture",
    0x7f0d02d6: "received_share_layout",
    0x7f0d02d7: "received_share_time",
    0x7f0d02d8: "received_share_poster",
    0x7f0d02d9: "received_share_text",
    0x7f0d02da: "sent_share_layout",
    0x7f0d02db: "sent_share_time",
    0x7f0d02dc: "sent_share_poster",
    0x7f0d02dd: "sent_share_text",
    0x7f0d02df: "received_location_image",
    0x7f0d02e1: "sent_location_image",
    0x7f0d02e2: "received_text",
    0x7f0d02e3: "sent_text",
    0x7f0d02e4: "received_voice_layout",
    0x7f0d02e5: "received_voice_icon",
    0x7f0d02e6: "received_voice_length",
    0x7f0d02e7: "unread_voice_dot",
    0x7f0d02e8: "sent_voice_layout",
    0x7f0d02e9: "sent_voice_icon",
    0x7f0d02ea: "sent_voice_length",
    0x7f0d0302: "hello_time",               # HelloViewHolder.timeView
    0x7f0d031b: "invite_avatar",            # InviteAdapter3 avatar, InviteClickListener2
    0x7f0d03e4: "search_edit",
    0x7f0d03e7: "nearby_layout",
    0x7f0d03ea: "chat_message_item",        # ChatImageClickListener: opens the message
    0x7f0d044f: "onebutton_item",           # the item of menu_onebutton
    # anims (0x7f05)
    0x7f050010: "open_exit",                # exit of the old screen when a screen opens
    0x7f050015: "open_enter",               # enter of the new screen
    0x7f050016: "close_exit",               # exit on back
    0x7f05001e: "keep_still",               # stays: exit on open, enter on back
    0x7f05001f: "photo_enter",              # UserInfoActivity opens photos/chat
    0x7f050020: "photo_exit",
    0x7f050021: "filter_anim_out",          # NearByDateActivity.animOut
    0x7f050022: "filter_anim_in",           # NearByDateActivity.animIn
    0x7f050023: "shake",                    # NearByDateActivity.shakeAnim
    0x7f05003f: "voice_from_icon",          # received voice playing (animation-list)
    0x7f050040: "voice_to_icon",            # sent voice playing (animation-list)
    # styles (0x7f09)
    0x7f090130: "FilterPopupHint",          # NearByDateActivity filter popup animation
}

# ---------------------------------------------------------------------------------------------
def sha(s):
    return hashlib.sha1(s if isinstance(s, bytes) else s.encode()).hexdigest()

owned = {}
if os.path.exists(OWNED):
    owned = json.load(open(OWNED))
    # a file someone else has since rewritten or removed is no longer ours
    owned = {p: h for p, h in owned.items()
             if os.path.exists(os.path.join(ROOT, p)) and sha(open(os.path.join(ROOT, p), "rb").read()) == h}
written = []

def rel(p):
    return os.path.relpath(p, ROOT)

def may_write(path):
    """True when the file is absent or is ours and unchanged since we wrote it."""
    if not os.path.exists(path):
        return True
    h = owned.get(rel(path))
    return h is not None and h == sha(open(path, "rb").read())

def save_owned():
    json.dump(owned, open(OWNED, "w"), indent=0, sort_keys=True)

import atexit
atexit.register(save_owned)

def write(path, text):
    if not may_write(path):
        return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    data = text.encode("utf-8")
    if not os.path.exists(path) or open(path, "rb").read() != data:
        open(path, "wb").write(data)
        written.append(rel(path))
    owned[rel(path)] = sha(data)
    return True

def esc(s):
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

def xml_string(s):
    s = esc(s).replace("'", "\\'").replace('"', '\\"')
    return s

# ---------------------------------------------------------------------------------------------
# Java sources
def strip_comments(t):
    """Comments to spaces (newlines kept). Returns (code with strings, code with strings blanked)."""
    out = []; blank = []
    i = 0; n = len(t)
    while i < n:
        c = t[i]
        if c == "/" and i + 1 < n and t[i + 1] == "/":
            j = t.find("\n", i)
            j = n if j < 0 else j
            out.append(" " * (j - i)); blank.append(" " * (j - i)); i = j
        elif c == "/" and i + 1 < n and t[i + 1] == "*":
            j = t.find("*/", i + 2)
            j = n if j < 0 else j + 2
            seg = re.sub(r"[^\n]", " ", t[i:j])
            out.append(seg); blank.append(seg); i = j
        elif c == '"' or c == "'":
            j = i + 1
            while j < n and t[j] != c and t[j] != "\n":
                j += 2 if t[j] == "\\" else 1
            j = min(j + 1, n)
            out.append(t[i:j]); blank.append(c + " " * (j - i - 2) + c if j - i >= 2 else t[i:j]); i = j
        else:
            j = i
            while j < n and t[j] not in "/\"'":
                j += 1
            if j == i:
                j = i + 1
            out.append(t[i:j]); blank.append(t[i:j]); i = j
    return "".join(out), "".join(blank)

sources = []
for base in ["src/main/java", "stubs"]:
    for p in sorted(glob.glob(ROOT + "/" + base + "/**/*.java", recursive=True)):
        if os.path.dirname(p) + "/" == PKGDIR and os.path.basename(p) in RFILES:
            continue
        sources.append(p)

class JFile:
    pass

files = []
byclass = {}      # simple class name -> [JFile]
byfqn = {}
for p in sources:
    raw = open(p, encoding="utf-8", errors="replace").read()
    f = JFile()
    f.path = p
    f.text, f.code = strip_comments(raw)
    m = re.search(r"^\s*package\s+([\w.]+)\s*;", f.code, re.M)
    f.pkg = m.group(1) if m else ""
    f.cls = os.path.basename(p)[:-5]
    f.imports = {}
    f.wild = []
    for m in re.finditer(r"^\s*import\s+(static\s+)?([\w.]+)(\.\*)?\s*;", f.code, re.M):
        if m.group(1):
            continue
        if m.group(3):
            f.wild.append(m.group(2))
        else:
            f.imports[m.group(2).rsplit(".", 1)[-1]] = m.group(2)
    m = re.search(r"\b(?:class|interface)\s+" + re.escape(f.cls) + r"\b[^{]*?\bextends\s+([\w.]+)", f.code)
    f.ext = m.group(1) if m else None
    files.append(f)
    byclass.setdefault(f.cls, []).append(f)
    byfqn[(f.pkg + "." if f.pkg else "") + f.cls] = f

# ---------------------------------------------------------------------------------------------
# First commit's R files
rfile_names = collections.defaultdict(dict)   # type -> name -> value
rfile_vals = {}                                # value -> (type, name)
for fn in RFILES:
    p = PKGDIR + fn
    if not os.path.exists(p):
        continue
    cls = None
    for line in open(p, encoding="utf-8"):
        m = re.search(r"\bclass\s+(\w+)", line)
        if m:
            cls = m.group(1)
        m = re.search(r"\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)", line)
        if m:
            t = "drawable" if fn == "R$drawable.java" else cls
            v = int(m.group(2), 0)
            rfile_names[t][m.group(1)] = v
            rfile_vals[v] = (t, m.group(1))

# Resources the support-library AARs bring (aapt overlays them)
aar = collections.defaultdict(set)
for d in glob.glob(ROOT + "/target/aar-res/*/res"):
    for sub in os.listdir(d):
        t = sub.split("-")[0]
        for fn in os.listdir(os.path.join(d, sub)):
            if t == "values":
                s = open(os.path.join(d, sub, fn), encoding="utf-8", errors="replace").read()
                for m in re.finditer(r"<(\w+)\b[^>]*?\bname=\"([^\"]+)\"", s):
                    tag, n = m.groups()
                    if tag == "item":
                        mm = re.search(r'type="(\w+)"', m.group(0))
                        tag = mm.group(1) if mm else None
                    elif tag in ("declare-styleable", "eat-comment", "public", "java-symbol", "skip"):
                        tag = None
                    elif tag in ("string-array", "integer-array", "array"):
                        tag = "array"
                    if tag:
                        aar[tag].add(n.replace(".", "_"))
            else:
                aar[t].add(fn.split(".")[0])
if not aar:
    print("note: target/aar-res missing; support-library names are not known (run mvn generate-sources)")

def from_library(t, n):
    """The support-library AARs define it (abc_* when their resources are not unpacked)."""
    return n in aar.get(t, ()) if aar else n.startswith("abc_")

def library_name(t, n):
    """Not to be pinned: a support-library name."""
    return from_library(t, n) or n.startswith("abc_")

# ---------------------------------------------------------------------------------------------
# References in the code
refs = collections.defaultdict(dict)          # type -> name -> first file
REF_RE = re.compile(r"(?<![\w.])(?:com\.talvorix\.thesocialmovie\.)?R\.(\w+)\.(\w+)")
NUM_RE = re.compile(r"(?<![\w.])(21[34]\d{7}|0[xX]7[fF][0-9a-fA-F]{6})(?![\w.])")
bare = collections.OrderedDict()               # value -> list of (file, pos)
problems = []
reflected = set()                               # drawables named only through reflection
untyped = []                                    # 0x7fTT.... numbers of a type the R files lack
for f in files:
    for m in REF_RE.finditer(f.code):
        if m.start() > 0 and f.code[max(0, m.start() - 8):m.start()].endswith("android."):
            continue
        t, n = m.groups()
        if n == "class":
            continue
        refs[t].setdefault(n, f)
    for m in NUM_RE.finditer(f.code):
        v = int(m.group(1), 0)
        if v >> 24 != 0x7f:
            continue
        if (v >> 16) & 0xff not in TYPEIDS:
            if 0 < (v >> 16) & 0xff < 0x20:
                untyped.append((hex(v), rel(f.path)))
            continue
        if m.group(1).lower().startswith("0x"):
            ctx = f.code[max(0, m.start() - 40):m.start()]
            if re.search(r"(Color|color)\w*\s*\(\s*$", ctx):
                continue
        bare.setdefault(v, []).append((f, m.start()))
    # drawables looked up by reflection: "[e]1f60a[/e]" -> R.drawable.emoji_1f60a (MsgFaceUtils)
    if "getDeclaredField" in f.code or "faceImgCodes" in f.code:
        for m in re.finditer(r'"\[e\]([0-9a-fA-F]+)\[/e\]"', f.text):
            refs["drawable"].setdefault("emoji_" + m.group(1), f)
            reflected.add("emoji_" + m.group(1))

def auto_name(v, uses):
    f, pos = uses[0]
    seg = f.code[max(0, pos - 200):pos]
    m = re.search(r"([A-Za-z_]\w*)\s*=\s*(?:\([^()]*\)\s*)?[\w.()]*\(?\s*$", seg)
    if m:
        return re.sub(r"(?<=[a-z0-9])([A-Z])", r"_\1", m.group(1)).lower()
    return None

bare_name = {}      # value -> (type, name)
unresolved = []
for v, uses in bare.items():
    t = TYPEIDS[(v >> 16) & 0xff]
    if v in rfile_vals and rfile_vals[v][0] == t:
        bare_name[v] = rfile_vals[v]
    elif v in BARE_NAMES:
        bare_name[v] = (t, BARE_NAMES[v])
    else:
        n = auto_name(v, uses)
        if not n:
            n = "%s_%08x" % (t, v)
        bare_name[v] = (t, n)
        unresolved.append((hex(v), t, n, ["%s" % rel(u[0].path) for u in uses][:3]))
for v, (t, n) in bare_name.items():
    refs[t].setdefault(n, bare[v][0][0])

def ref_name(s):
    """'R.layout.x' / bare number text -> (type, name) or None."""
    s = s.strip()
    m = re.fullmatch(r"(?:com\.talvorix\.thesocialmovie\.)?R\.(\w+)\.(\w+)", s)
    if m:
        return m.group(1), m.group(2)
    if re.fullmatch(r"21[34]\d{7}|0[xX]7[fF][0-9a-fA-F]{6}", s):
        return bare_name.get(int(s, 0))
    return None

# ---------------------------------------------------------------------------------------------
# Existing resources (written by others or before)
own_values = {"ids.xml", "public.xml", "colors.xml", "dimens.xml", "strings.xml", "styles.xml",
              "attrs.xml", "integers.xml", "drawables.xml"}
others_values = collections.defaultdict(set)
for p in glob.glob(RES + "/values*/*.xml"):
    if os.path.dirname(p) == RES + "/values" and os.path.basename(p) in own_values:
        if os.path.basename(p) not in ("strings.xml", "styles.xml") and rel(p) not in owned and os.path.exists(p):
            print("warning: %s exists and was not written by genres.py; left alone" % rel(p))
        continue
    s = open(p, encoding="utf-8", errors="replace").read()
    s = re.sub(r"<!--.*?-->", "", s, flags=re.S)
    for m in re.finditer(r"<(\w[\w-]*)\b[^>]*?\bname=\"([^\"]+)\"", s):
        tag, n = m.groups()
        if tag == "item":
            mm = re.search(r'type="(\w+)"', m.group(0))
            tag = mm.group(1) if mm else None
        elif tag == "declare-styleable":
            tag = "styleable"
        elif tag in ("string-array", "integer-array", "array"):
            tag = "array"
        elif tag == "public":
            tag = None
        if tag:
            others_values[tag].add(n.replace(".", "_"))
    for m in re.finditer(r"<attr\b[^>]*?\bname=\"([^\":]+)\"", s):
        others_values["attr"].add(m.group(1))

def res_file_exists(t, n, own_ok=False):
    for p in glob.glob(RES + "/%s*/%s.*" % (t, n)):
        if own_ok and rel(p) in owned:
            continue
        return True
    return False

# ---------------------------------------------------------------------------------------------
# View classes
ANDROID_PARENT = {
    "Button": "TextView", "EditText": "TextView", "CheckedTextView": "TextView", "Chronometer": "TextView",
    "AutoCompleteTextView": "EditText", "CompoundButton": "Button", "CheckBox": "CompoundButton",
    "RadioButton": "CompoundButton", "ToggleButton": "CompoundButton", "Switch": "CompoundButton",
    "ImageButton": "ImageView", "QuickContactBadge": "ImageView", "TextView": "View", "ImageView": "View",
    "ProgressBar": "View", "AbsSeekBar": "ProgressBar", "SeekBar": "AbsSeekBar", "RatingBar": "AbsSeekBar",
    "ViewGroup": "View", "LinearLayout": "ViewGroup", "RelativeLayout": "ViewGroup", "FrameLayout": "ViewGroup",
    "TableLayout": "LinearLayout", "TableRow": "LinearLayout", "RadioGroup": "LinearLayout",
    "ScrollView": "FrameLayout", "HorizontalScrollView": "FrameLayout", "ViewAnimator": "FrameLayout",
    "ViewFlipper": "ViewAnimator", "ViewSwitcher": "ViewAnimator", "AdapterView": "ViewGroup",
    "AbsListView": "AdapterView", "ListView": "AbsListView", "GridView": "AbsListView",
    "ExpandableListView": "ListView", "AbsSpinner": "AdapterView", "Spinner": "AbsSpinner",
    "Gallery": "AbsSpinner", "AbsoluteLayout": "ViewGroup", "WebView": "AbsoluteLayout",
    "VideoView": "SurfaceView", "SurfaceView": "View", "NumberPicker": "LinearLayout",
    "DatePicker": "FrameLayout", "TimePicker": "FrameLayout", "SwipeRefreshLayout": "ViewGroup",
    "ViewPager": "ViewGroup", "RecyclerView": "ViewGroup", "Toolbar": "ViewGroup",
    "NestedScrollView": "FrameLayout", "DrawerLayout": "ViewGroup", "CardView": "FrameLayout",
    "SimpleDraweeView": "GenericDraweeView", "GenericDraweeView": "DraweeView", "DraweeView": "ImageView",
    "MapView": "ViewGroup", "TextureView": "View", "ViewStub": "View", "Space": "View",
}
ABSTRACT = {"ViewGroup": "FrameLayout", "AbsListView": "ListView", "AdapterView": "ListView",
            "CompoundButton": "CheckBox", "AbsSeekBar": "SeekBar", "ViewAnimator": "ViewFlipper",
            "AbsSpinner": "Spinner", "DraweeView": "com.facebook.drawee.view.SimpleDraweeView",
            "GenericDraweeView": "com.facebook.drawee.view.SimpleDraweeView"}
ANDROID_PKGS = ("android.widget.", "android.view.", "android.webkit.")
NOT_CONTAINER = {"ListView", "GridView", "ExpandableListView", "Gallery", "Spinner", "AdapterView",
                 "AbsListView", "RecyclerView", "ViewPager", "WebView", "MapView", "NumberPicker",
                 "DatePicker", "TimePicker"}
CONTAINER = {"LinearLayout", "RelativeLayout", "FrameLayout", "TableLayout", "TableRow", "RadioGroup",
             "ScrollView", "HorizontalScrollView", "NestedScrollView", "ViewFlipper", "ViewAnimator",
             "ViewSwitcher", "Toolbar", "CardView", "ViewGroup", "AbsoluteLayout", "SwipeRefreshLayout"}
SINGLE_CHILD = {"ScrollView", "HorizontalScrollView", "NestedScrollView", "SwipeRefreshLayout"}

def app_class_file(fqn):
    return byfqn.get(fqn.replace("$", "."))

def resolve_type(f, t):
    """Java type name as written in file f -> XML tag (simple for android.widget/view/webkit)."""
    t = re.sub(r"<.*", "", t).strip()
    if not t or not t[0].isalpha():
        return None
    parts = t.split(".")
    if parts[0][0].islower():            # qualified
        fqn = t
    else:
        head = parts[0]
        if head in f.imports:
            fqn = f.imports[head]
        elif head in byclass and any(x.pkg == f.pkg for x in byclass[head]):
            fqn = f.pkg + "." + head
        elif head in ANDROID_PARENT or head in ("View", "SurfaceView"):
            fqn = "android.widget." + head
        else:
            fqn = None
            for w in f.wild:
                if (w + "." + head) in byfqn:
                    fqn = w + "." + head
            if fqn is None:
                fqn = (f.pkg + "." + head) if head in byclass else "android.widget." + head
        if len(parts) > 1:
            fqn = fqn + "$" + "$".join(parts[1:])
    # nested class written with dots: pkg.Outer.Inner (Outer a known class, not a package)
    segs = fqn.split(".")
    if "$" not in fqn and fqn not in byfqn:
        for i in range(1, len(segs)):
            if ".".join(segs[:i]) in byfqn:
                fqn = ".".join(segs[:i]) + "$" + "$".join(segs[i:])
                break
    simple = fqn.rsplit(".", 1)[-1]
    if fqn.startswith(ANDROID_PKGS) and "$" not in fqn:
        return ABSTRACT.get(simple, simple)
    if simple in ABSTRACT and fqn.startswith("com.facebook."):
        return ABSTRACT[simple]
    return fqn

def simple_of(tag):
    return tag.replace("$", ".").rsplit(".", 1)[-1]

def parent_of(tag):
    s = simple_of(tag)
    af = app_class_file(tag) if "." in tag else None
    if af and af.ext:
        return resolve_type(af, af.ext)
    return ANDROID_PARENT.get(s)

def ancestors(tag):
    out = []
    seen = set()
    while tag and tag not in seen:
        seen.add(tag)
        out.append(simple_of(tag))
        tag = parent_of(tag)
    return out

def is_sub(a, b):
    return a != b and simple_of(b) in ancestors(a)[1:]

VIEWISH = re.compile(r"(View|Layout|Button|Text|Image|List|Bar|Pager|Group|Picker|Gallery|Toolbar|Switch|"
                     r"Box|Spinner|Wheel|Waveform|Flipper|Edit)\w*$")

def is_view_type(tag):
    if tag is None:
        return False
    anc = ancestors(tag)
    return "View" in anc or any(VIEWISH.search(a) for a in anc)

def is_container(tag):
    anc = ancestors(tag)
    for a in anc:
        if a in NOT_CONTAINER:
            return False
        if a in CONTAINER or (a.endswith("Layout") and a not in NOT_CONTAINER):
            return True
    return False

def is_scrolling(tag):
    anc = ancestors(tag)
    if len(anc) > 1 and anc[-1] == "View":      # ancestry known: trust it
        return any(a in ("AbsListView", "RecyclerView", "ScrollView", "NestedScrollView", "WebView") for a in anc)
    return any(a in ("AbsListView", "RecyclerView", "ScrollView", "NestedScrollView", "WebView") or
               a.endswith(("ListView", "GridView", "RecyclerView", "ScrollView")) or a.startswith("Pullable")
               for a in anc)

def pick_type(cands):
    cands = [c for c in cands if c]
    if not cands:
        return "View"
    uniq = []
    for c in cands:
        if c not in uniq:
            uniq.append(c)
    best = [c for c in uniq if not any(is_sub(o, c) for o in uniq)]
    nonview = [c for c in best if c != "View"]
    return (nonview or best)[0]

# ---------------------------------------------------------------------------------------------
# Structure of each file: declarations, methods, calls
DECL_RE = re.compile(r"(?<![\w.])([A-Z][\w]*(?:\.[A-Z]\w*)*(?:\s*<[^<>;(){}=]*(?:<[^<>]*>[^<>;(){}=]*)*>)?(?:\[\])*)"
                     r"\s+(\w+)\s*(?=[;=,)])")
KEYWORDS = {"if", "for", "while", "switch", "catch", "synchronized", "return", "new", "else", "do", "try",
            "throw", "case", "super", "this"}

def match_paren(s, i):
    """s[i] == '(' -> index of matching ')'."""
    d = 0
    for j in range(i, len(s)):
        if s[j] == "(":
            d += 1
        elif s[j] == ")":
            d -= 1
            if d == 0:
                return j
    return len(s) - 1

def split_args(s):
    out = []; d = 0; cur = []
    for ch in s:
        if ch in "([{":
            d += 1
        elif ch in ")]}":
            d -= 1
        if ch == "," and d == 0:
            out.append("".join(cur)); cur = []
        else:
            cur.append(ch)
    out.append("".join(cur))
    return [a.strip() for a in out]

def skip_ws_back(s, j):
    while j >= 0 and s[j].isspace():
        j -= 1
    return j

def receiver_before(s, i):
    """i: start of a method name. -> (receiver text or None, start of the whole expression)."""
    j = skip_ws_back(s, i - 1)
    if j < 0 or s[j] != ".":
        return None, i
    end = j
    j = skip_ws_back(s, j - 1)
    start = j + 1
    while j >= 0:
        if s[j] == ")":
            d = 0; k = j
            while k >= 0:
                if s[k] == ")":
                    d += 1
                elif s[k] == "(":
                    d -= 1
                    if d == 0:
                        break
                k -= 1
            j = skip_ws_back(s, k - 1)
            start = k
            if j >= 0 and (s[j].isalnum() or s[j] == "_"):
                k2 = j
                while k2 >= 0 and (s[k2].isalnum() or s[k2] in "_$"):
                    k2 -= 1
                start = k2 + 1
                j = k2
            else:
                break
        elif s[j].isalnum() or s[j] in "_$":
            k2 = j
            while k2 >= 0 and (s[k2].isalnum() or s[k2] in "_$"):
                k2 -= 1
            start = k2 + 1
            j = k2
        else:
            break
        j2 = skip_ws_back(s, j)
        if j2 >= 0 and s[j2] == ".":
            j = skip_ws_back(s, j2 - 1)
            continue
        break
    return re.sub(r"\s+", "", s[start:end]), start

CAST_RE = re.compile(r"\(\s*([A-Za-z_][\w.]*(?:\.[A-Z]\w*)?)\s*\)\s*\(?\s*$")

def cast_and_target(s, start):
    """Cast right before the expression, and the assignment target (name, declared type)."""
    seg = s[max(0, start - 300):start]
    cast = None
    m = CAST_RE.search(seg)
    if m and m.group(1).rsplit(".", 1)[-1][:1].isupper():
        cast = m.group(1)
        seg = seg[:m.start()]
    k = max(seg.rfind(";"), seg.rfind("{"), seg.rfind("}"))
    stmt = seg[k + 1:]
    m = re.search(r"(?:([A-Z][\w.]*(?:<[^<>]*>)?)\s+)?([\w.\[\]]+)\s*(?<![=!<>+\-*/&|^%])=(?!=)[\s(]*$", stmt)
    if m:
        return cast, m.group(2).split(".")[-1], m.group(1), m.group(2)
    return cast, None, None, None

for f in files:
    f.decls = collections.defaultdict(list)
    for m in DECL_RE.finditer(f.code):
        n = m.group(2)
        if n in KEYWORDS or m.group(1) in ("return", "new"):
            continue
        f.decls[n].append(m.group(1))
    # methods
    f.methods = []
    for m in re.finditer(r"\b(\w+)\s*\(", f.code):
        name = m.group(1)
        if name in KEYWORDS:
            continue
        e = match_paren(f.code, m.end() - 1)
        rest = f.code[e + 1:e + 200]
        mm = re.match(r"\s*(?:throws\s+[\w.,\s]+?)?\s*\{", rest)
        if not mm:
            continue
        before = f.code[max(0, m.start() - 80):m.start()]
        if re.search(r"(new|\.|=|return)\s*$", before):
            continue
        b = e + 1 + mm.end() - 1
        d = 0; k = b
        while k < len(f.code):
            if f.code[k] == "{":
                d += 1
            elif f.code[k] == "}":
                d -= 1
                if d == 0:
                    break
            k += 1
        params = [re.sub(r"\[\]", "", a).split()[-1] for a in split_args(f.code[m.end():e]) if a.split()]
        f.methods.append((b, k, name, params))

def method_span(f, pos):
    best = None
    for mt in f.methods:
        if mt[0] <= pos <= mt[1] and (best is None or mt[0] > best[0]):
            best = mt
    return best

def method_at(f, pos):
    mt = method_span(f, pos)
    return mt[2] if mt else None

def decl_type(f, name):
    for t in f.decls.get(name, []):
        return t
    return None

def field_class_file(f, name):
    """File of the app class declared for variable/field `name` in f."""
    for t in f.decls.get(name, []):
        t = re.sub(r"<.*", "", t).split(".")[-1]
        cands = byclass.get(t, [])
        if cands:
            same = [x for x in cands if x.pkg == f.pkg] or cands
            return same[0]
    return None

def chain_file(f, chain):
    """chain of identifiers before the last one: a.b.c -> file of c's declared type."""
    cur = f
    for name in chain:
        if name == "this":
            continue
        nxt = field_class_file(cur, name)
        if nxt is None:
            return None
        cur = nxt
    return cur

# Calls: inflate / setContentView / findViewById / menu inflate
for f in files:
    f.events = []        # (pos, kind, data)
    f.varmap = collections.defaultdict(list)   # key -> [(pos, ('layout', L) | ('view', ev))]
    f.content = []       # (pos, L)
    f.inflates = []      # (pos, L)
    f.menus = []         # (pos, M, method)
    f.finds = []
    s = f.code
    for m in re.finditer(r"\b(inflate|setContentView|findViewById|findItem)\s*\(", s):
        name = m.group(1)
        op = m.end() - 1
        cl = match_paren(s, op)
        args = split_args(s[op + 1:cl])
        recv, start = receiver_before(s, m.start())
        if name == "inflate":
            for a in args:
                rn = ref_name(a)
                if rn and rn[0] == "layout":
                    cast, key, dtype, full = cast_and_target(s, start)
                    f.inflates.append((m.start(), rn[1], cast))
                    if key:
                        f.varmap[key].append((m.start(), ("layout", rn[1])))
                    break
                if rn and rn[0] == "menu":
                    f.menus.append((m.start(), rn[1], method_at(f, m.start())))
                    break
        elif name == "setContentView":
            rn = ref_name(args[0]) if args else None
            L = rn[1] if rn and rn[0] == "layout" else None
            if L is None and args and re.fullmatch(r"\w+", args[0]):
                for pos, val in f.varmap.get(args[0], []):
                    if val[0] == "layout":
                        L = val[1]
            if L is None:
                continue
            if recv is None or recv in ("this", "super") or recv.endswith(".super") or recv.endswith(".this"):
                f.content.append((m.start(), L))
            else:
                key = re.sub(r"\(\)$", "", recv).split(".")[-1]
                f.varmap[key].append((m.start(), ("layout", L)))
        elif name in ("findViewById", "findItem"):
            rn = ref_name(args[0]) if len(args) == 1 else None
            if not rn or rn[0] != "id":
                continue
            if name == "findItem":
                f.events.append((m.start(), "item", rn[1]))
                continue
            cast, key, dtype, full = cast_and_target(s, start)
            types = []
            if cast:
                types.append(resolve_type(f, cast))
            if dtype:
                types.append(resolve_type(f, dtype))
            elif full:
                parts = full.split(".")
                holder = chain_file(f, parts[:-1]) if len(parts) > 1 else f
                t = decl_type(holder, parts[-1]) if holder else None
                if t:
                    types.append(resolve_type(holder, t))
            ev = {"file": f, "pos": m.start(), "id": rn[1], "recv": recv, "types": types}
            f.finds.append(ev)
            if key:
                f.varmap[key].append((m.start(), ("view", ev)))

for f in files:
    for m in re.finditer(r"(?<![=!<>.\w])(?:this\.)?(\w+)\s*=\s*(?:\(\s*\w+\s*\)\s*)?(\w+)\s*;", f.code):
        if m.group(2) not in KEYWORDS and not m.group(2)[0].isdigit() and m.group(2) not in ("null", "true", "false"):
            f.varmap[m.group(1)].append((m.start(), ("alias", m.group(2))))
    # v = list.getSelectedView() / getChildAt(i): a row of the adapter set on that list
    for m in re.finditer(r"(\w+)\s*=\s*(?:\(\s*\w+\s*\)\s*)?[\w.]*?(\w+)\s*\.\s*(?:getSelectedView|getChildAt)\s*\(", f.code):
        f.varmap[m.group(1)].append((m.start(), ("row", m.group(2))))
    for k in f.varmap:
        f.varmap[k].sort(key=lambda x: x[0])

def last_before(lst, pos):
    best = None
    for p, v in lst:
        if p <= pos:
            best = (p, v)
    if best is None and lst:
        best = lst[0]
    return best[1] if best else None

subclasses = collections.defaultdict(list)
for f in files:
    if f.ext:
        sup = f.ext.split(".")[-1]
        for g in byclass.get(sup, []):
            subclasses[g.cls].append(f)

def owners(f):
    out = []
    for n, ts in f.decls.items():
        for t in ts:
            t = re.sub(r"<.*", "", t).split(".")[-1]
            for g in byclass.get(t, []):
                if g is not f and g not in out:
                    out.append(g)
    return out

def content_of(f, pos=None, depth=0, up=True):
    """Layouts that a receiver-less findViewById in f at pos searches."""
    if f.content:
        return [last_before(f.content, pos if pos is not None else 1 << 30)]
    if f.inflates:
        return [f.inflates[0][1]]
    if depth > 3:
        return []
    if up and f.ext:
        for g in byclass.get(f.ext.split(".")[-1], []):
            r = content_of(g, None, depth + 1, up=True)
            if r:
                return r
    return []

def call_sites(f, mt):
    """(file, pos, args) of calls of method mt of f (constructors: `new C(` anywhere)."""
    out = []
    if mt[2] == f.cls:
        where = [(g, r"\bnew\s+%s\s*\(" % re.escape(f.cls)) for g in files]
    else:
        where = [(f, r"(?<![\w.])(?:this\s*\.\s*)?%s\s*\(" % re.escape(mt[2]))]
    for g, rx in where:
        if f.cls not in g.code and g is not f:
            continue
        for m in re.finditer(rx, g.code):
            if g is f and mt[0] - 400 < m.start() < mt[0]:
                continue          # the declaration itself
            cl = match_paren(g.code, m.end() - 1)
            out.append((g, m.start(), split_args(g.code[m.end():cl])))
    return out

# ---------------------------------------------------------------------------------------------
# Layout placement
layouts = collections.OrderedDict()     # L -> {"root": tag, "views": OrderedDict(id -> {...})}
placed = collections.defaultdict(set)   # id -> set of layouts

def lay(L):
    if L not in layouts:
        layouts[L] = {"root": [], "views": collections.OrderedDict()}
    return layouts[L]

def place(L, ev, parent=None):
    v = lay(L)["views"].setdefault(ev["id"], {"types": [], "parent": None, "order": len(lay(L)["views"])})
    v["types"].extend(ev["types"])
    if parent and v["parent"] is None and parent != ev["id"]:
        v["parent"] = parent
    placed[ev["id"]].add(L)

resolving = set()

def resolve_val(f, val, pos, depth=0):
    """varmap value -> list of (layout, parent id)."""
    if val[0] == "layout":
        return [(val[1], None)]
    if val[0] == "alias":
        return resolve_key(f, val[1], pos - 1, depth + 1)
    if val[0] == "row":
        out = []
        for g in files:
            for m in re.finditer(r"\b%s\s*\.\s*setAdapter\s*\(\s*(?:\w+\s*\.\s*)*(\w+)\s*\)" % re.escape(val[1]), g.code):
                for h in [g] + owners(g):
                    for mm in re.finditer(r"\b%s\s*=\s*new\s+(\w+)" % re.escape(m.group(1)), h.code):
                        for a in byclass.get(mm.group(1), []):
                            out.extend((L, None) for _, L, _ in a.inflates if (L, None) not in out)
        return out
    pev = val[1]
    return [(L, pev["id"]) for L, _ in resolve_find(pev)]

def resolve_arg(f, pos, arg, depth):
    mm = re.search(r"inflate\s*\(([^()]*)", arg)
    if mm:
        for a in split_args(mm.group(1)):
            rn = ref_name(a)
            if rn and rn[0] == "layout":
                return [(rn[1], None)]
    if re.fullmatch(r"\w+", arg):
        return resolve_key(f, arg, pos, depth + 1)
    return []

def resolve_key(f, key, pos, depth=0):
    """Where the view held in variable `key` at pos in f comes from: [(layout, parent id)]."""
    if depth > 5:
        return []
    lst = f.varmap.get(key, [])
    mt = method_span(f, pos)
    if mt:
        inside = [(p, v) for p, v in lst if mt[0] <= p <= pos]
        if inside:
            # assignments since the last lookup through the same variable (if/else inflates)
            used = [e["pos"] for e in f.finds if e["recv"] and e["recv"].split(".")[-1] == key
                    and mt[0] <= e["pos"] < pos]
            seq = sorted([(p, v) for p, v in inside] + [(u, None) for u in used], key=lambda x: x[0])
            while seq and seq[-1][1] is None:
                seq.pop()
            since = []
            while seq and seq[-1][1] is not None:
                since.insert(0, seq.pop())
            out = []
            for p, v in since:
                out.extend(x for x in resolve_val(f, v, p, depth) if x not in out)
            return out
        if key in mt[3]:
            i = mt[3].index(key)
            out = []
            for g, cpos, args in call_sites(f, mt):
                if i < len(args) and len(args) == len(mt[3]):
                    out.extend(x for x in resolve_arg(g, cpos, args[i], depth) if x not in out)
            if out:
                return out
    if lst:
        before = [(p, v) for p, v in lst if p <= pos]
        p, v = before[-1] if before else lst[0]
        return resolve_val(f, v, p, depth)
    return []

def resolve_find(ev):
    """-> list of (layout, parent id) where this lookup lands; [] if unknown."""
    key_ev = id(ev)
    if key_ev in resolving:
        return []
    resolving.add(key_ev)
    try:
        f, recv, pos = ev["file"], ev["recv"], ev["pos"]
        if recv is None or recv in ("this", "super", "getWindow()") or recv.endswith(".this") \
                or recv.endswith(".super"):
            ls = content_of(f, pos)
            if ls:
                return [(L, None) for L in ls]
            return []
        parts = [p for p in re.split(r"\.", recv) if p]
        last = re.sub(r"\(\)$", "", parts[-1])
        if last in ("getView",):
            ls = [f.inflates[0][1]] if f.inflates else content_of(f, pos)
            return [(L, None) for L in ls]
        if last == "getWindow" and len(parts) > 1:
            last = re.sub(r"\(\)$", "", parts[-2]); parts = parts[:-1]
        g = chain_file(f, [re.sub(r"\(\)$", "", p) for p in parts[:-1]]) if len(parts) > 1 else f
        for gg in ([g] if g is f else [g, f]):
            if gg is not None:
                r = resolve_key(gg, last, pos if gg is f else 1 << 30)
                if r:
                    return r
        # receiver is an object of an app class with its own layout (activity.findViewById)
        h = field_class_file(g, last) if g is not None else None
        if h is not None and not re.search(r"\(\)$", parts[-1]):
            ls = content_of(h)
            if ls:
                return [(L, None) for L in ls]
        return []
    finally:
        resolving.discard(key_ev)

pending = []
for f in files:
    for ev in f.finds:
        r = resolve_find(ev)
        if r:
            for L, parent in r:
                place(L, ev, parent)
        else:
            pending.append(ev)

def subclass_contents(f, depth=0):
    out = []
    for g in subclasses.get(f.cls, []):
        if g.content:
            out.extend(L for _, L in g.content)
        elif depth < 4:
            out.extend(subclass_contents(g, depth + 1))
    return out

still = []
for ev in pending:
    f = ev["file"]
    targets = []
    if ev["recv"] is None or ev["recv"] in ("this", "super"):
        targets = subclass_contents(f)
    if targets:
        for L in dict.fromkeys(targets):
            place(L, ev)
    else:
        still.append(ev)
# last resort: a home layout of the file or of its owner, for ids not placed anywhere
fallback = []
for ev in still:
    if placed.get(ev["id"]):
        continue
    fallback.append(ev)
    f = ev["file"]
    homes = content_of(f)
    if not homes:
        for g in owners(f):
            homes = content_of(g)
            if homes:
                break
    for L in homes:
        place(L, ev)

# root casts
for f in files:
    for pos, L, cast in f.inflates:
        lay(L)
        if cast:
            t = resolve_type(f, cast)
            if t and t not in ("View", "FrameLayout") or cast == "FrameLayout":
                layouts[L]["root"].append(t)
    for pos, L in f.content:
        lay(L)
for v, (t, n) in bare_name.items():
    if t == "layout":
        lay(n)
for n in refs.get("layout", {}):
    lay(n)

# ---------------------------------------------------------------------------------------------
# Menus
MENU_METHODS_OPT = {"onOptionsItemSelected", "onPrepareOptionsMenu", "onMenuItemSelected", "onMenuItemClick"}
MENU_METHODS_CTX = {"onContextItemSelected"}
menus = collections.OrderedDict()
for n in refs.get("menu", {}):
    menus.setdefault(n, [])
ID_RE = re.compile(r"(?<![\w.])(?:com\.talvorix\.thesocialmovie\.)?R\.id\.(\w+)|(?<![\w.])(21[34]\d{7})(?![\w.])")

def ids_in_methods(f, kinds):
    out = []
    for b, e, n, _ in f.methods:
        if n in kinds:
            for m in ID_RE.finditer(f.code, b, e):
                if m.group(1):
                    nm = m.group(1)
                else:
                    bn = bare_name.get(int(m.group(2)))
                    nm = bn[1] if bn and bn[0] == "id" else None
                if nm and nm not in out:
                    out.append(nm)
    for pos, kind, nm in f.events:
        if kind == "item" and nm not in out and (method_at(f, pos) in kinds or kinds is MENU_METHODS_OPT):
            out.append(nm)
    return out

def add_items(M, ids):
    lst = menus.setdefault(M, [])
    for i in ids:
        if i not in lst:
            lst.append(i)

for f in files:
    opt = ids_in_methods(f, MENU_METHODS_OPT)
    ctx = ids_in_methods(f, MENU_METHODS_CTX)
    if not opt and not ctx:
        continue
    targets = f.menus
    if not targets:
        # items handled for menus of other classes: a case whose body calls into a field of a class
        # with menus belongs to that class's menus (MessageTabFragment -> its child fragments)
        rest = []
        for nm in opt + ctx:
            m = re.search(r"case\s+(?:[\w.]*R\.id\.)?%s\s*:(.*?)(?:\bcase\b|\bdefault\b|$)" % re.escape(nm), f.code, re.S)
            hit = None
            for mm in re.finditer(r"(\w+)\s*\.\s*\w+\s*\(", m.group(1) if m else ""):
                g = field_class_file(f, mm.group(1))
                if g is not None and g.menus:
                    hit = g
                    break
            if hit:
                for _, M, _ in hit.menus:
                    add_items(M, [nm])
            else:
                rest.append(nm)
        opt = [x for x in opt if x in rest]
        ctx = [x for x in ctx if x in rest]
        if not rest:
            continue
        for g in owners(f):
            if g.menus:
                targets = g.menus
                break
    if not targets:
        continue
    if len({M for _, M, _ in targets}) == 1:
        add_items(targets[0][1], opt + ctx)
        continue
    for pos, M, meth in targets:
        if meth == "onCreateContextMenu":
            add_items(M, ctx)
        else:
            add_items(M, opt)

# ---------------------------------------------------------------------------------------------
# Chinese words for titles/strings
ZH = {
    "share": "分享", "save": "保存", "delete": "删除", "del": "删除", "copy": "复制", "report": "举报",
    "search": "搜索", "send": "发送", "publish": "发布", "submit": "提交", "cancel": "取消", "edit": "编辑",
    "add": "添加", "more": "更多", "setting": "设置", "settings": "设置", "reset": "重置", "city": "城市",
    "filter": "筛选", "done": "完成", "finish": "完成", "complete": "完成", "next": "下一步", "reply": "回复",
    "remark": "备注", "black": "拉黑", "blacklist": "黑名单", "remove": "移除", "login": "登录",
    "register": "注册", "logout": "退出", "exit": "退出", "ok": "确定", "confirm": "确定", "refresh": "刷新",
    "top": "置顶", "open": "打开", "original": "原图", "photo": "照片", "avatar": "头像", "friend": "好友",
    "friends": "好友", "chat": "聊天", "message": "消息", "msg": "消息", "comment": "评论", "review": "影评",
    "invite": "邀约", "movie": "电影", "film": "电影", "user": "用户", "info": "资料", "write": "写",
    "people": "人", "near": "附近", "nearby": "附近", "wants": "想看", "want": "想看", "loading": "加载中",
    "load": "加载", "fail": "失败", "failed": "失败", "succeed": "成功", "success": "成功", "app": "应用",
    "name": "名称", "dialog": "对话框", "title": "标题", "default": "默认", "pull": "下拉", "release": "释放",
    "to": "", "the": "", "and": "和", "data": "数据", "not": "没有", "no": "没有", "error": "错误",
    "network": "网络", "unknown": "未知", "deny": "拒绝", "select": "选择", "all": "全部", "clear": "清空",
    "contact": "联系人", "request": "请求", "accept": "接受", "topic": "话题", "group": "小组",
    "location": "位置", "hint": "提示", "tip": "提示", "input": "输入", "content": "内容", "action": "操作",
    "help": "帮助", "about": "关于", "version": "版本", "update": "更新", "download": "下载", "common": "通用",
    "module": "模块", "step": "步", "two": "二", "three": "三", "item": "", "long": "长按", "click": "点击",
    "context": "", "menu": "", "activity": "", "action": "", "btn": "", "button": "", "details": "详情", "detail": "详情", "list": "列表",
    "living": "直播", "live": "直播", "room": "放映厅", "date": "约会", "time": "时间", "sex": "性别",
    "male": "男", "female": "女", "coins": "金币", "coin": "金币", "pay": "支付", "bind": "绑定",
    "phone": "手机", "code": "验证码", "password": "密码", "account": "账号", "agreement": "用户协议",
    "copyright": "版权声明", "copyrights": "版权声明", "protocol": "协议", "welcome": "欢迎",
}

def words(n):
    n = re.sub(r"(?<=[a-z0-9])([A-Z])", r"_\1", n)
    return [w.lower() for w in re.split(r"[_\W]+", n) if w]

def zh_tail(n, fallback):
    """Title from the last words of a name: friend_context_menu_delete_friend -> 删除好友."""
    ws = [w for w in words(n) if ZH.get(w)]
    tail = [w for w in words(n)[-2:] if ZH.get(w)]
    s = "".join(ZH[w] for w in (tail or ws[-1:]))
    return s or fallback

def zh(n, fallback=None):
    ws = words(n)
    if ws and all(w in ZH for w in ws):
        s = "".join(ZH[w] for w in ws)
        if s:
            return s
    known = [ZH[w] for w in ws if ZH.get(w)]
    if known:
        return "".join(known[-2:])
    return fallback if fallback is not None else n

# ---------------------------------------------------------------------------------------------
# Colours and dimens
BASES = [("white", "FFFFFF"), ("black", "000000"), ("gray", "999999"), ("grey", "999999"),
         ("red", "E53935"), ("green", "43A047"), ("blue", "1E88E5"), ("yellow", "FDD835"),
         ("orange", "FB8C00"), ("purple", "8E24AA"), ("pink", "EC6B9E"), ("brown", "795548"),
         ("cyan", "00ACC1"), ("cerulean", "007BA7"), ("female", "EC6B9E"), ("girl", "EC6B9E"),
         ("male", "3F8FD2"), ("boy", "3F8FD2"), ("theme", "2196F3"), ("primary", "2196F3"),
         ("actionbar", "2196F3"), ("material", "2196F3")]

def shade(hexrgb, k):
    r, g, b = (int(hexrgb[i:i + 2], 16) for i in (0, 2, 4))
    if k < 1:
        r, g, b = (int(x * k) for x in (r, g, b))
    else:
        r, g, b = (int(x + (255 - x) * (k - 1)) for x in (r, g, b))
    return "%02X%02X%02X" % (r, g, b)

def color_value(n):
    ws = words(n)
    m = re.search(r"(?:^|_)([0-9a-fA-F]{6})(?:_|$)", n)
    if m:
        return "#" + m.group(1).upper()
    if "transparent" in ws:
        return "#00000000"
    base = None
    for b, v in BASES:
        if any(w == b or w == b + "s" or (w.startswith(b) and b != "male") for w in ws):
            base = v
            break
    if "orangered" in ws:
        base = "FF4500"
    text = any(w in ("text", "txt", "font") or w.startswith("text") for w in ws)
    if base is None:
        if text:
            base = "333333"
        elif any(w in ("bg", "background") for w in ws):
            base = "F5F5F5"
        elif any(w in ("divider", "divier", "line", "border", "boarder") for w in ws):
            base = "DDDDDD"
        elif "shadow" in ws:
            return "#33000000"
        elif any(w.startswith("refresh") or w.startswith("swipe") for w in ws):
            idx = int((re.findall(r"\d", n) or ["0"])[-1]) % 4
            base = ["33B5E5", "99CC00", "FFBB33", "FF4444"][idx]
        else:
            d = hashlib.md5(n.encode()).digest()
            base = "%02X%02X%02X" % tuple(48 + x % 144 for x in d[:3])
    if any(w in ("dark", "deep", "drak", "high") or w.startswith("dark") for w in ws):
        base = shade(base, 0.7)
    if any(w in ("light", "bright", "faded", "pale") for w in ws):
        base = shade(base, 1.4)
    if text and base in ("FFFFFF",) and "white" not in ws:
        base = "333333"
    if "half" in ws:
        return "#80" + base
    return "#" + base

def dimen_value(n):
    ws = words(n)
    if any("height" in w for w in ws):
        return "56dp" if "bar" in n or "actionbar" in n else "48dp"
    if any(w in ("size", "text") for w in ws):
        return "14sp"
    if any("width" in w or "radius" in w for w in ws):
        return "2dp" if "stroke" in n else "24dp"
    if "top" in ws and ("content" in ws or "activity" in ws):
        return "56dp"                       # below the action bar
    return "8dp"

# names no file can carry (upper case): only drawables have a values form
for t in ("layout", "menu", "anim", "raw", "mipmap"):
    for n in list(refs.get(t, {})):
        if not re.fullmatch(r"[a-z0-9_.]+", n):
            problems.append("R.%s.%s: no resource file may have this name; not generated" % (t, n))
            del refs[t][n]
            if t == "layout":
                layouts.pop(n, None)
            elif t == "menu":
                menus.pop(n, None)

# ---------------------------------------------------------------------------------------------
# Pins
pins = collections.defaultdict(dict)    # type -> name -> value
for v, (t, n) in bare_name.items():
    pins[t][n] = v
for t, names in refs.items():
    for n in names:
        v = rfile_names.get(t, {}).get(n)
        if v is not None and not library_name(t, n) and n not in pins[t] and n not in reflected:
            pins[t][n] = v
# one name per id
for t in list(pins):
    seen = {}
    for n, v in list(pins[t].items()):
        if v in seen:
            problems.append("%s %s and %s share %s: %s unpinned" % (t, seen[v], n, hex(v), n))
            del pins[t][n]
        else:
            seen[v] = n

# ---------------------------------------------------------------------------------------------
# Writing values
HDR = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
END = "</resources>\n"

def values_file(fn, lines):
    path = RES + "/values/" + fn
    if lines or fn in ("strings.xml", "styles.xml"):
        write(path, HDR + "".join(lines) + END)
    elif os.path.exists(path) and may_write(path):
        os.remove(path)
        owned.pop(rel(path), None)
        written.append(rel(path) + " (removed)")

def skip(t, n):
    return n in others_values.get(t, ())

all_ids = []
for n in refs.get("id", {}):
    all_ids.append(n)
for M, items in menus.items():
    for i in items:
        if i not in all_ids:
            all_ids.append(i)
values_file("ids.xml", ['    <item type="id" name="%s"/>\n' % n for n in sorted(all_ids) if not skip("id", n)])

cols = [n for n in refs.get("color", {}) if not from_library("color", n) and not skip("color", n)]
values_file("colors.xml", ['    <color name="%s">%s</color>\n' % (n, color_value(n)) for n in sorted(cols)])

dims = [n for n in refs.get("dimen", {}) if not from_library("dimen", n) and not skip("dimen", n)]
values_file("dimens.xml", ['    <dimen name="%s">%s</dimen>\n' % (n, dimen_value(n)) for n in sorted(dims)])

ints = [n for n in refs.get("integer", {}) if not from_library("integer", n) and not skip("integer", n)]
values_file("integers.xml", ['    <integer name="%s">0</integer>\n' % n for n in sorted(ints)])

strs = {"app_name": "观影社", "msg_reply": "我在观影社约你一起看电影，快来回复我吧"}
for n in refs.get("string", {}):
    if not from_library("string", n):
        strs.setdefault(n, zh(n))
values_file("strings.xml", ['    <string name="%s">%s</string>\n' % (n, xml_string(s))
                            for n, s in sorted(strs.items()) if not skip("string", n)])

attrs = [n for n in refs.get("attr", {}) if not from_library("attr", n) and not skip("attr", n)]
values_file("attrs.xml", ['    <attr name="%s" format="reference"/>\n' % n for n in sorted(attrs)])

def style_use(n):
    for f in files:
        for m in re.finditer(r"R\.style\.%s\b|%s" % (n, "|".join(str(v) for v, (t, nn) in bare_name.items()
                                                                    if t == "style" and nn == n) or "$^"), f.code):
            ctx = f.code[max(0, m.start() - 120):m.start()]
            if re.search(r"setAnimationStyle\s*\(\s*$", ctx):
                return "anim"
            if re.search(r"(super|Dialog|Builder)\s*\([^()]*,\s*$", ctx):
                return "dialog"
    return None

style_lines = ['    <style name="AppTheme" parent="Theme.AppCompat.Light.NoActionBar" />\n']
for n in sorted(refs.get("style", {})):
    if from_library("style", n) or skip("style", n) or n == "AppTheme":
        continue
    u = style_use(n)
    if u == "anim":
        style_lines.append('    <style name="%s">\n        <item name="android:windowEnterAnimation">'
                           '@android:anim/fade_in</item>\n        <item name="android:windowExitAnimation">'
                           '@android:anim/fade_out</item>\n    </style>\n' % n)
    elif u == "dialog":
        style_lines.append('    <style name="%s" parent="@android:style/Theme.Dialog">\n'
                           '        <item name="android:windowNoTitle">true</item>\n'
                           '        <item name="android:windowBackground">@android:color/transparent</item>\n'
                           '    </style>\n' % n)
    else:
        style_lines.append('    <style name="%s" />\n' % n)
values_file("styles.xml", style_lines)

pub = []
for t in sorted(pins, key=lambda t: TYPENUM.get(t, 0)):
    for n, v in sorted(pins[t].items(), key=lambda x: x[1]):
        pub.append('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, v))
values_file("public.xml", pub)

# ---------------------------------------------------------------------------------------------
# Layouts
NS = ' xmlns:android="http://schemas.android.com/apk/res/android"'

def tag_open(tag):
    if "$" in tag:
        return 'view class="%s"' % tag, "view"
    return tag, tag

def render_layout(L, info):
    views = info["views"]
    types = {i: pick_type(v["types"]) for i, v in views.items()}
    parent = {}
    for i, v in views.items():
        p = v["parent"]
        if p and p in views and p != i:
            parent[i] = p
    # containers for nesting; break cycles
    for i in list(parent):
        seen = {i}; p = parent.get(i)
        while p is not None:
            if p in seen:
                del parent[i]
                break
            seen.add(p); p = parent.get(p)
    for i, p in list(parent.items()):
        if not is_container(types[p]):
            if types[p] == "View":
                types[p] = "LinearLayout"
            else:
                del parent[i]
    # a pull-to-refresh layout wraps the scrolling view beside it (the one its id names, else the next)
    order = sorted(views, key=lambda i: views[i]["order"])
    for r in order:
        if not simple_of(types[r]).endswith("RefreshLayout") or r in parent.values() or r in parent:
            continue
        cands = [i for i in order if i not in parent and i != r and is_scrolling(types[i])]
        named = [i for i in cands if i.lower() in r.lower() or r.lower() in i.lower()]
        after = [i for i in cands if views[i]["order"] > views[r]["order"]]
        lists = [i for i in after + cands if not simple_of(types[i]).endswith("ScrollView")]
        pick = (named or lists or after or cands or [None])[0]
        if pick:
            parent[pick] = r
    kids = collections.defaultdict(list)
    for i, v in sorted(views.items(), key=lambda x: x[1]["order"]):
        kids[parent.get(i)].append(i)
    top = kids[None]
    top.sort(key=lambda i: 0 if simple_of(types[i]) == "Toolbar" else 1)
    roots = [r for r in info["root"] if r]
    root = pick_type(roots) if roots else "LinearLayout"
    if root == "View" or not is_container(root):
        root = "LinearLayout"
    out = ['<?xml version="1.0" encoding="utf-8"?>\n']

    def emit(tag, attrs, children, depth, is_root=False):
        open_, close = tag_open(tag)
        pad = "    " * depth
        a = (NS if is_root else "") + attrs
        if simple_of(tag) == "LinearLayout":
            a += ' android:orientation="vertical"'
        if not children:
            out.append("%s<%s%s/>\n" % (pad, open_, a))
            return
        out.append("%s<%s%s>\n" % (pad, open_, a))
        if simple_of(tag) in SINGLE_CHILD and len(children) > 1:
            emit("LinearLayout", ' android:layout_width="match_parent" android:layout_height="wrap_content"',
                 children, depth + 1)
        else:
            for c in children:
                if isinstance(c, tuple):
                    emit(*c)
                else:
                    emit(types[c], ' android:id="@+id/%s" android:layout_width="match_parent"'
                                   ' android:layout_height="wrap_content"' % c,
                         [x for x in kids.get(c, [])], depth + 1)
        out.append("%s</%s>\n" % (pad, close))

    emit(root, ' android:layout_width="match_parent" android:layout_height="match_parent"', top, 0, True)
    return "".join(out)

layout_written = 0
for L, info in layouts.items():
    if from_library("layout", L) and not info["views"]:
        continue
    path = RES + "/layout/%s.xml" % L
    if res_file_exists("layout", L, own_ok=True) and not (os.path.exists(path) and rel(path) in owned):
        continue
    if write(path, render_layout(L, info)):
        layout_written += 1

# ---------------------------------------------------------------------------------------------
# Menus
for M, items in menus.items():
    if from_library("menu", M):
        continue
    path = RES + "/menu/%s.xml" % M
    if res_file_exists("menu", M, own_ok=True) and not (os.path.exists(path) and rel(path) in owned):
        continue
    lines = ['<?xml version="1.0" encoding="utf-8"?>\n<menu%s>\n' % NS]
    for i in items:
        lines.append('    <item android:id="@+id/%s" android:title="%s"/>\n' % (i, esc(zh_tail(i, "操作"))))
    lines.append("</menu>\n")
    write(path, "".join(lines))

# ---------------------------------------------------------------------------------------------
# Anims
drawable_anims = set()
for f in files:
    for m in re.finditer(r"(setImageResource|setBackgroundResource|getDrawable)\s*\(\s*([^()]+?)\s*\)", f.code):
        rn = ref_name(m.group(2))
        if rn and rn[0] == "anim":
            drawable_anims.add(rn[1])

def anim_xml(n):
    ws = words(n)
    head = '<?xml version="1.0" encoding="utf-8"?>\n'
    if n in drawable_anims:
        return head + ('<animation-list%s android:oneshot="false">\n'
                       '    <item android:drawable="@android:color/darker_gray" android:duration="300"/>\n'
                       '    <item android:drawable="@android:color/white" android:duration="300"/>\n'
                       '</animation-list>\n' % NS)
    body = None
    inn = any(w in ("in", "enter", "show", "start", "open") for w in ws) or n.endswith("in")
    out = any(w in ("out", "exit", "hide", "end", "close", "finish", "leave") for w in ws)
    if "shake" in ws:
        body = '<translate android:fromXDelta="0" android:toXDelta="10" android:duration="300" ' \
               'android:interpolator="@android:anim/cycle_interpolator"/>'
    elif any(w in ("rotate",) for w in ws):
        body = '<rotate android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%" ' \
               'android:pivotY="50%" android:duration="300"/>'
    elif any(w in ("hold", "stay", "none", "still", "invisible") for w in ws):
        body = '<translate android:fromXDelta="0" android:toXDelta="0" android:duration="300"/>'
    elif any(w in ("zoomin", "zoomout", "scale", "grow", "laud", "zan", "like", "laudbtn") or w.startswith("zoom")
             for w in ws) or "photo" in ws:
        grow = "zoomin" in ws or "grow" in ws or (inn and not out) or "enter" in ws
        a, b = ("0.5", "1.0") if grow else ("1.0", "0.5")
        if any(w in ("laud", "laudbtn", "like", "goal", "easy") for w in ws) and not (inn or out):
            a, b = "1.0", "1.3"
        body = '<scale android:fromXScale="%s" android:toXScale="%s" android:fromYScale="%s" ' \
               'android:toYScale="%s" android:pivotX="50%%" android:pivotY="50%%" android:duration="300"/>' % (a, b, a, b)
    elif any(w in ("fade", "alpha") or w.startswith("fade") for w in ws) or not any(
            w in ("left", "right", "up", "down", "top", "bottom", "button", "slide", "push", "back", "from", "to")
            for w in ws):
        a, b = ("1.0", "0.0") if out and not ("in" in ws) else ("0.0", "1.0")
        body = '<alpha android:fromAlpha="%s" android:toAlpha="%s" android:duration="300"/>' % (a, b)
    else:
        DIRW = ("left", "right", "up", "down", "top", "bottom", "button")
        dirs = [(i, w) for i, w in enumerate(ws) if w in DIRW]
        di, d = dirs[0] if dirs else (None, "right")
        entering = not (out and not inn)
        pos_sign = {"left": "-", "right": "", "top": "-", "up": "-", "bottom": "", "down": "", "button": ""}
        prev = ws[di - 1] if di else None
        if di is not None and di + 2 < len(ws) and ws[di + 1] == "to" and ws[di + 2] in DIRW:
            sign = pos_sign[d] if entering else pos_sign[ws[di + 2]]        # down_to_up
        elif d in ("top", "bottom", "button") or prev in ("from", "to") or (
                d in ("left", "right") and prev in ("in", "out")):
            sign = pos_sign[d]                                               # where it comes from/goes
        else:                                                                # the way it moves
            forward = d in ("right", "down")
            sign = ("" if forward else "-") if not entering else ("-" if forward else "")
        axis = "Y" if d in ("up", "down", "top", "bottom", "button") else "X"
        off = sign + "100%p"
        fr, to = (off, "0") if entering else ("0", off)
        body = '<translate android:from%sDelta="%s" android:to%sDelta="%s" android:duration="300"/>' % (
            axis, fr, axis, to)
    return head + '<set%s>\n    %s\n</set>\n' % (NS, body)

for n in refs.get("anim", {}):
    if from_library("anim", n):
        continue
    path = RES + "/anim/%s.xml" % n
    if res_file_exists("anim", n, own_ok=True) and not (os.path.exists(path) and rel(path) in owned):
        continue
    write(path, anim_xml(n))

# ---------------------------------------------------------------------------------------------
# Raw
MP4 = bytes.fromhex("00000018667479706d703432000000006d7034326973 6f6d".replace(" ", ""))
for n in refs.get("raw", {}):
    if from_library("raw", n) or res_file_exists("raw", n, own_ok=True):
        continue
    if any(w in ("video", "movie", "splash") for w in words(n)):
        p = RES + "/raw/%s.mp4" % n
        if not os.path.exists(p):
            os.makedirs(os.path.dirname(p), exist_ok=True)
            open(p, "wb").write(MP4)
            owned[rel(p)] = sha(MP4)
            written.append(rel(p))
    else:
        write(RES + "/raw/%s.txt" % n, "%s\n\n本文件为%s的文字内容。\n" % (zh(n), zh(n)))

# ---------------------------------------------------------------------------------------------
# Pictures
def png(path, n, size=None):
    if os.path.exists(path):
        return
    args = ["python3", PNG, path]
    if size:
        args.append(size)
    subprocess.run(args, check=True)
    written.append(rel(path))
    owned[rel(path)] = sha(open(path, "rb").read())

value_drawables = []
for n in refs.get("drawable", {}):
    if from_library("drawable", n) or res_file_exists("drawable", n):
        continue
    if not re.fullmatch(r"[a-z0-9_.]+", n):       # no file may carry this name: a colour drawable
        if not skip("drawable", n):
            value_drawables.append(n)
        continue
    png(RES + "/drawable/%s.png" % n, n)
values_file("drawables.xml", ['    <drawable name="%s">%s</drawable>\n' % (n, color_value(n))
                              for n in sorted(value_drawables)])
for n in refs.get("mipmap", {}):
    if from_library("mipmap", n) or res_file_exists("mipmap", n):
        continue
    png(RES + "/mipmap-mdpi/%s.png" % n, n)

# ---------------------------------------------------------------------------------------------
counts = {t: len(v) for t, v in sorted(refs.items())}
print("names used by the code:", counts)
print("bare numbers: %d (%s)" % (len(bare), ", ".join("%s %d" % (t, sum(1 for x in bare_name.values() if x[0] == t))
                                                       for t in sorted({x[0] for x in bare_name.values()}))))
print("pinned:", {t: len(v) for t, v in pins.items()})
print("layouts: %d known, %d generated by genres.py (the rest hand-written); menus %d" % (
    len(layouts), layout_written, len(menus)))
print("changed files: %d" % len(written))
if VERBOSE:
    for w in written:
        print("  ", w)
for u in unresolved:
    print("bare number named automatically:", u)
for p in problems:
    print("problem:", p)
for u in untyped:
    print("bare number of unknown type (not pinned):", u)
if VERBOSE:
    for ev in fallback:
        print("lookup placed by fallback: %s %s.findViewById in %s -> %s" % (
            ev["id"], ev["recv"], rel(ev["file"].path), sorted(placed.get(ev["id"], ())) or "nowhere"))
