/* Stand-in for the app's native library "certification-provider" (not in the project): the five
 * functions of com.bramelix.yingsi.jni.CertificationProvider, each an MD5 hex computed from its
 * inputs. It holds no key and decodes nothing. */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* ---- MD5 (RFC 1321) ---- */

static uint32_t md5_k[64];
static const uint32_t md5_r[64] = {
    7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
    5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
    4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
    6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};
static int md5_ready = 0;

static void md5_init_table(void) {
    /* K[i] is the integer part of 2^32 * |sin(i + 1)|. */
    for (int i = 0; i < 64; i++) {
        md5_k[i] = (uint32_t)(fabs(sin((double)(i + 1))) * 4294967296.0);
    }
    md5_ready = 1;
}

static uint32_t rotl(uint32_t x, uint32_t c) {
    return (x << c) | (x >> (32 - c));
}

static void md5_block(uint32_t h[4], const unsigned char *p) {
    uint32_t w[16];
    for (int i = 0; i < 16; i++) {
        w[i] = (uint32_t)p[i * 4] | ((uint32_t)p[i * 4 + 1] << 8) | ((uint32_t)p[i * 4 + 2] << 16) |
               ((uint32_t)p[i * 4 + 3] << 24);
    }
    uint32_t a = h[0], b = h[1], c = h[2], d = h[3];
    for (int i = 0; i < 64; i++) {
        uint32_t f;
        int g;
        if (i < 16) {
            f = (b & c) | (~b & d);
            g = i;
        } else if (i < 32) {
            f = (d & b) | (~d & c);
            g = (5 * i + 1) % 16;
        } else if (i < 48) {
            f = b ^ c ^ d;
            g = (3 * i + 5) % 16;
        } else {
            f = c ^ (b | ~d);
            g = (7 * i) % 16;
        }
        uint32_t tmp = d;
        d = c;
        c = b;
        b = b + rotl(a + f + md5_k[i] + w[g], md5_r[i]);
        a = tmp;
    }
    h[0] += a;
    h[1] += b;
    h[2] += c;
    h[3] += d;
}

/* Writes the 32 lowercase hex digits of MD5(data) and a NUL into out. */
static void md5_hex(const unsigned char *data, size_t len, char out[33]) {
    if (!md5_ready) {
        md5_init_table();
    }
    uint32_t h[4] = {0x67452301u, 0xefcdab89u, 0x98badcfeu, 0x10325476u};
    size_t full = len / 64;
    for (size_t i = 0; i < full; i++) {
        md5_block(h, data + i * 64);
    }
    /* Padding: 0x80, zeros, then the bit length, little-endian, in the last 8 bytes. */
    unsigned char tail[128];
    size_t rest = len - full * 64;
    memset(tail, 0, sizeof(tail));
    memcpy(tail, data + full * 64, rest);
    tail[rest] = 0x80;
    size_t tail_len = rest + 1 + 8 <= 64 ? 64 : 128;
    uint64_t bits = (uint64_t)len * 8;
    for (int i = 0; i < 8; i++) {
        tail[tail_len - 8 + i] = (unsigned char)(bits >> (8 * i));
    }
    md5_block(h, tail);
    if (tail_len == 128) {
        md5_block(h, tail + 64);
    }
    static const char digits[] = "0123456789abcdef";
    for (int i = 0; i < 16; i++) {
        unsigned char byte = (unsigned char)(h[i / 4] >> (8 * (i % 4)));
        out[i * 2] = digits[byte >> 4];
        out[i * 2 + 1] = digits[byte & 0x0f];
    }
    out[32] = '\0';
}

/* ---- JNI helpers ---- */

/* The UTF-8 bytes of a Java string (String.getBytes("UTF-8")); a null string gives no bytes.
 * The caller frees the result. */
static unsigned char *utf8_bytes(JNIEnv *env, jstring s, size_t *len) {
    *len = 0;
    if (s == NULL) {
        return calloc(1, 1);
    }
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID get_bytes = (*env)->GetMethodID(env, string_class, "getBytes", "(Ljava/lang/String;)[B");
    jstring charset = (*env)->NewStringUTF(env, "UTF-8");
    jbyteArray array = (jbyteArray)(*env)->CallObjectMethod(env, s, get_bytes, charset);
    jsize n = (*env)->GetArrayLength(env, array);
    unsigned char *buf = malloc((size_t)n + 1);
    (*env)->GetByteArrayRegion(env, array, 0, n, (jbyte *)buf);
    (*env)->DeleteLocalRef(env, array);
    (*env)->DeleteLocalRef(env, charset);
    (*env)->DeleteLocalRef(env, string_class);
    *len = (size_t)n;
    return buf;
}

static jstring md5_of(JNIEnv *env, jstring first, jstring second) {
    size_t len1, len2;
    unsigned char *a = utf8_bytes(env, first, &len1);
    unsigned char *b = utf8_bytes(env, second, &len2);
    unsigned char *joined = malloc(len1 + len2 + 1);
    memcpy(joined, a, len1);
    memcpy(joined + len1, b, len2);
    char hex[33];
    md5_hex(joined, len1 + len2, hex);
    free(a);
    free(b);
    free(joined);
    return (*env)->NewStringUTF(env, hex);
}

/* ---- the five natives ---- */

/* Takes no input, so it is the MD5 of the empty input: a value anyone can compute, not a key. */
JNIEXPORT jstring JNICALL Java_com_bramelix_yingsi_jni_CertificationProvider_getAppRequestKey(JNIEnv *env, jclass cls) {
    return md5_of(env, NULL, NULL);
}

/* MD5 of the data (the Baidu POI request string). */
JNIEXPORT jstring JNICALL Java_com_bramelix_yingsi_jni_CertificationProvider_md5BaiduPoi(JNIEnv *env, jclass cls, jstring data) {
    return md5_of(env, data, NULL);
}

/* MD5 of the data (the Tencent POI request string). */
JNIEXPORT jstring JNICALL Java_com_bramelix_yingsi_jni_CertificationProvider_md5TencentPoi(JNIEnv *env, jclass cls, jstring data) {
    return md5_of(env, data, NULL);
}

/* MD5 of the data followed by the time. */
JNIEXPORT jstring JNICALL Java_com_bramelix_yingsi_jni_CertificationProvider_httpSign(JNIEnv *env, jclass cls, jstring data, jstring time) {
    return md5_of(env, data, time);
}

/* MD5 of the device id. */
JNIEXPORT jstring JNICALL Java_com_bramelix_yingsi_jni_CertificationProvider_devidSign(JNIEnv *env, jclass cls, jstring data) {
    return md5_of(env, data, NULL);
}
