#!/usr/bin/env python3
"""Writes 001_com/src/main/res/values/public.xml: each resource that 001_com/src/main/res defines under
a name that the first commit writes as a number (app/res/*, res/ViewIds, x0/StringIds,
smartrefresh/ids/*, ui/support/AttrIds, cn/valrerex/xlncz/javadish/R) gets that number. Run it after
adding resources; aapt then keeps the numbers.
"""
import os, re, glob

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(TOP, '001_com', 'src', 'main', 'java')
RES = os.path.join(TOP, '001_com', 'src', 'main', 'res')
# app/res/AnimRes.java is left out: its anim numbers (0x7f01....) take type 1, which aapt keeps for attr.
FILES = {'app/res/ArrayRes.java': 'array', 'app/res/DrawableRes2.java': 'drawable',
         'app/res/MenuRes.java': 'menu', 'app/res/ViewIds.java': 'id', 'res/ViewIds.java': 'id',
         'x0/StringIds.java': 'string', 'ui/support/AttrIds.java': 'attr',
         'smartrefresh/ids/ClassicsFooterIds.java': 'id', 'smartrefresh/ids/ClassicsHeaderIds.java': 'id',
         'smartrefresh/ids/FooterStateIds.java': 'id', 'cn/valrerex/xlncz/javadish/R.java': None}
FIELD = re.compile(r'(?:class\s+(\w+)\s*\{)|(?:int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;)')


def numbers():
    pins = {}
    for rel, rtype in FILES.items():
        path = os.path.join(JAVA, rel)
        if not os.path.exists(path):
            continue
        nested = None
        text = re.sub(r'/\*.*?\*/', '', open(path, encoding='utf-8').read(), flags=re.S)
        text = re.sub(r'//[^\n]*', '', text)
        for m in FIELD.finditer(text):
            if m.group(1):
                nested = m.group(1)
                continue
            value = int(m.group(3), 0)
            pins.setdefault(rtype or nested, {}).setdefault(m.group(2), value)
    return pins


def defined():
    names = set()
    for path in glob.glob(os.path.join(RES, '*', '*.xml')) + glob.glob(os.path.join(RES, '*', '*.png')):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        text = open(path, encoding='utf-8', errors='replace').read() if path.endswith('.xml') else ''
        if folder == 'values':
            if os.path.basename(path) == 'public.xml':
                continue
            for tag, name in re.findall(r'<(string|color|dimen|style|array|string-array|integer-array|bool|integer|item|attr|declare-styleable|plurals)\s+[^>]*?name="([^"]+)"', text):
                rtype = {'string-array': 'array', 'integer-array': 'array', 'item': 'id'}.get(tag, tag)
                if tag == 'item':
                    t = re.search(r'<item\s+[^>]*type="(\w+)"[^>]*name="%s"|<item\s+[^>]*name="%s"[^>]*type="(\w+)"' % (re.escape(name), re.escape(name)), text)
                    rtype = (t.group(1) or t.group(2)) if t else None
                if rtype and tag != 'declare-styleable':
                    names.add((rtype, name.replace('.', '_')))
        else:
            names.add((folder, os.path.splitext(os.path.basename(path))[0].split('.')[0]))
        names.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))
    return names


def main():
    pins = numbers()
    lines = []
    for rtype, name in sorted(defined()):
        value = pins.get(rtype, {}).get(name)
        if value is not None:
            if rtype == 'id':
                # aapt wants a pinned id defined in values, not only as @+id in a layout.
                lines.append('    <item type="id" name="%s" />' % name)
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, name, value))
    out = os.path.join(RES, 'values', 'public.xml')
    with open(out, 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by tools/pin_ids.py: the numbers that the first commit'
                ' writes for these names. -->\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    print('%d pinned in %s' % (len(lines), os.path.relpath(out, TOP)))


if __name__ == '__main__':
    main()
