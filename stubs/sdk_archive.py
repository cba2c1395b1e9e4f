# Build step (not SDK code): packs the SDK archive gamesdk.apk from the stand-in native library and
# the resource table aapt built from src/main/sdkres, setting the table's package id to 0x6f.
# Usage: python3 sdk_archive.py <sdk.ap_> <libgamesdk-jni.so> <gamesdk.apk>
import struct
import sys
import zipfile

ap, so, out = sys.argv[1:4]
arsc = bytearray(zipfile.ZipFile(ap).read("resources.arsc"))
pool_size = struct.unpack_from("<I", arsc, 12 + 4)[0]
# ResTable_header (12 bytes), the global string pool, then the package chunk: 8-byte header, id.
struct.pack_into("<I", arsc, 12 + pool_size + 8, 0x6F)
with zipfile.ZipFile(out, "w") as apk:
    apk.write(so, "libgamesdk-jni.so", zipfile.ZIP_DEFLATED)
    apk.writestr("resources.arsc", bytes(arsc))
