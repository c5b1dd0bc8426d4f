#!/usr/bin/env python3
# Writes the placeholder art (res/mipmap-xhdpi/*.png, res/drawable/solvovex_loading.gif): one solid
# shape per image on a transparent ground, no text. Run from the project folder: python3 tools/placeholder-art.py
import zlib, struct, os
R = 'src/main/res'
def png(path, w, h, rgb, inside):
    raw = b''
    for y in range(h):
        raw += b'\0' + b''.join(bytes(rgb) + b'\xff' if inside(x + .5, y + .5, w, h) else b'\0\0\0\0' for x in range(w))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(data)
def circle(x, y, w, h): return (x - w / 2) ** 2 + (y - h / 2) ** 2 <= (min(w, h) / 2) ** 2
def rect(x, y, w, h): return True
def rrect(r):
    def f(x, y, w, h):
        cx = min(max(x, r), w - r); cy = min(max(y, r), h - r)
        return (x - cx) ** 2 + (y - cy) ** 2 <= r * r
    return f
def tri_right(x, y, w, h): return x >= w * .2 and abs(y - h / 2) <= (w * .8 - x) * .6 and x <= w * .8
def tri_down(x, y, w, h): return y >= h * .2 and abs(x - w / 2) <= (h * .8 - y) * .6 and y <= h * .8
def c(hx): return [int(hx[i:i + 2], 16) for i in (0, 2, 4)]
M = R + '/mipmap-xhdpi/%s.png'
ART = {  # name: (w, h, colour, shape)  -- pairs differ in colour: green/on, grey/off
 'author_logo': (96, 96, '00B551', rrect(20)),
 'book_add': (48, 48, '00B551', circle),
 'book_chapter_zhankai': (36, 36, '999999', tri_right),      # collapsed: points right
 'book_chapter_zhankai_xia': (36, 36, '00B551', tri_down),   # expanded: points down
 'brn_bg_icon': (120, 40, 'F3D7A7', rrect(6)),              # enabled button (brown text)
 'brn_bg_icon_un': (120, 40, '8A8A8A', rrect(6)),           # disabled button (white text)
 'btn_fillet_false': (120, 40, '8A8A8A', rrect(6)),         # disabled; enabled is btn_bg_00b551_20
 'checkpublish_icon': (32, 32, '2D86E8', rrect(6)),          # published: blue
 'weifabu': (32, 32, '999999', rrect(6)),                    # unpublished: grey
 'ddlfinishstate_cion': (32, 32, '00B551', rrect(6)),        # serialising: green
 'wanjie': (32, 32, 'FF6600', rrect(6)),                     # finished: orange
 'ddlisauthor_icon_on': (32, 32, '00B551', circle),
 'ddlisauthor_icon_un': (32, 32, 'BDBDBD', circle),
 'ddlnovel_icon_yuan': (32, 32, '8E44AD', rrect(6)),         # original: purple
 'ddlnovel_icon_zhuan': (32, 32, '16A085', rrect(6)),        # reposted: teal
 'ddlsexinfo_boy': (32, 32, '2D86E8', circle),               # blue
 'ddlsexinfo_gril': (32, 32, 'FF69B4', circle),              # pink
 'delete_normal': (40, 40, 'FF5151', circle),
 'edit_chapter_fenjuan': (40, 40, '666666', rrect(4)),
 'edit_chapter_paixu': (40, 40, '666666', tri_down),
 'edit_volumes_icon': (32, 32, '999999', circle),
 'qy_banner_3': (320, 60, 'CD7F32', rrect(8)),               # bronze / silver / gold by level
 'qy_banner_5': (320, 60, 'A8A9AD', rrect(8)),
 'qy_banner_7': (320, 60, 'E6B422', rrect(8)),
 'sign_up_30000': (300, 400, 'CD7F32', rrect(16)),
 'sign_up_50000': (300, 400, 'A8A9AD', rrect(16)),
 'sign_up_70000': (300, 400, 'E6B422', rrect(16)),
 'validate_load': (120, 44, 'E0E0E0', rect),                 # code image loading: light grey
 'validate_error': (120, 44, 'FFCDD2', rect),                # code image failed: light red
 'verified_on': (32, 32, '00B551', circle),
 'verified_off': (32, 32, 'BDBDBD', circle),
 'xindongfang': (48, 48, 'FF6600', circle),
}
for n, (w, h, col, f) in ART.items(): png(M % n, w, h, c(col), f)
print(len(ART))

def gif(path, w, h, rgb, inside):
    # one frame, palette [transparent, colour]; LZW with a clear code before every two pixels, so
    # every code stays 3 bits wide
    px = [1 if inside(x + .5, y + .5, w, h) else 0 for y in range(h) for x in range(w)]
    codes = []
    for i in range(0, len(px), 2):
        codes += [4] + px[i:i + 2]
    codes.append(5)
    bits = acc = 0; out = b''
    for code in codes:
        acc |= code << bits; bits += 3
        while bits >= 8:
            out += bytes([acc & 255]); acc >>= 8; bits -= 8
    if bits:
        out += bytes([acc])
    blocks = b''.join(bytes([len(out[i:i + 255])]) + out[i:i + 255] for i in range(0, len(out), 255))
    data = b'GIF89a' + struct.pack('<HHBBB', w, h, 0x80, 0, 0) + bytes([0, 0, 0]) + bytes(rgb) \
        + b'\x21\xf9\x04\x01\x00\x00\x00\x00' + b'\x2c' + struct.pack('<HHHHB', 0, 0, w, h, 0) \
        + b'\x02' + blocks + b'\x00\x3b'
    open(path, 'wb').write(data)
gif(R + '/drawable/solvovex_loading.gif', 64, 64, c('00B551'), circle)
