/*
 * Stand-in for libpttsnetJava, the native TTS client library behind
 * com.bridetro.selvytts.PttsnetJava, which is not served. Only the two
 * functions the app's live path calls exist:
 *
 *   PTTSNET_CREATE_SSL_CTX  - nothing to set up here; answers 0.
 *   PTTSNET_FILE_R          - writes a 16 kHz mono 16-bit PCM WAV file to the
 *                             output path and answers 0 (success, as
 *                             PttsnetJava.writeToFile does).
 *
 * No speech is synthesised and no server is contacted: the file holds a quiet
 * tone whose length grows with the text (80 ms per character, at least 0.3 s).
 *
 * Positions as HAE_TTSClient fills them through PTTSNET_FILE:
 *   host, port, connect timeout, read timeout, TEXT, OUTPUT PATH, speaker,
 *   language, format, speed, pitch, volume, flag, content, charset, vpath, sbpass
 * (the Java declaration names the 5th and 6th parameters "voice" and "text").
 */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>

#define SAMPLE_RATE 16000
#define MS_PER_CHAR 80
#define MIN_MS 300
#define AMPLITUDE 600   /* about -35 dBFS */
#define TONE_HZ 400

#define ERR_ARG  -1
#define ERR_FILE -2

static void put_le32(unsigned char *p, uint32_t v) {
    p[0] = v & 0xff; p[1] = (v >> 8) & 0xff; p[2] = (v >> 16) & 0xff; p[3] = (v >> 24) & 0xff;
}

static void put_le16(unsigned char *p, uint16_t v) {
    p[0] = v & 0xff; p[1] = (v >> 8) & 0xff;
}

/* Counts characters of modified UTF-8 text (lead bytes only). */
static long count_chars(const char *s) {
    long n = 0;
    for (; *s; s++) {
        if (((unsigned char) *s & 0xc0) != 0x80) n++;
    }
    return n;
}

static int write_wav(const char *path, long chars) {
    long ms = chars * MS_PER_CHAR;
    if (ms < MIN_MS) ms = MIN_MS;
    uint32_t samples = (uint32_t) (SAMPLE_RATE / 1000 * ms);
    uint32_t data_bytes = samples * 2;

    unsigned char h[44];
    memcpy(h, "RIFF", 4);
    put_le32(h + 4, 36 + data_bytes);
    memcpy(h + 8, "WAVE", 4);
    memcpy(h + 12, "fmt ", 4);
    put_le32(h + 16, 16);               /* fmt chunk size */
    put_le16(h + 20, 1);                /* PCM */
    put_le16(h + 22, 1);                /* mono */
    put_le32(h + 24, SAMPLE_RATE);
    put_le32(h + 28, SAMPLE_RATE * 2);  /* byte rate */
    put_le16(h + 32, 2);                /* block align */
    put_le16(h + 34, 16);               /* bits per sample */
    memcpy(h + 36, "data", 4);
    put_le32(h + 40, data_bytes);

    FILE *f = fopen(path, "wb");
    if (!f) return ERR_FILE;
    int ok = fwrite(h, 1, sizeof h, f) == sizeof h;

    /* Triangle wave, so no libm is needed. */
    const uint32_t period = SAMPLE_RATE / TONE_HZ;
    unsigned char buf[4096];
    size_t fill = 0;
    for (uint32_t i = 0; ok && i < samples; i++) {
        uint32_t t = i % period;
        long v = (t < period / 2)
                 ? -AMPLITUDE + (long) (4 * AMPLITUDE * t / period)
                 : 3 * AMPLITUDE - (long) (4 * AMPLITUDE * t / period);
        put_le16(buf + fill, (uint16_t) (int16_t) v);
        fill += 2;
        if (fill == sizeof buf) {
            ok = fwrite(buf, 1, fill, f) == fill;
            fill = 0;
        }
    }
    if (ok && fill) ok = fwrite(buf, 1, fill, f) == fill;
    if (fclose(f) != 0) ok = 0;
    return ok ? 0 : ERR_FILE;
}

JNIEXPORT jint JNICALL
Java_com_bridetro_selvytts_PttsnetJava_PTTSNET_1CREATE_1SSL_1CTX(JNIEnv *env, jobject self,
        jstring apath, jstring uid, jstring gid, jstring mid) {
    (void) env; (void) self; (void) apath; (void) uid; (void) gid; (void) mid;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_bridetro_selvytts_PttsnetJava_PTTSNET_1FILE_1R(JNIEnv *env, jobject self,
        jstring host, jstring port, jint conn_timeout, jint read_timeout,
        jstring text, jstring out_path,
        jint speaker, jint language, jint format, jint speed, jint pitch, jint volume,
        jint flag, jint content, jint charset, jstring vpath, jint sbpass) {
    (void) self; (void) host; (void) port; (void) conn_timeout; (void) read_timeout;
    (void) speaker; (void) language; (void) format; (void) speed; (void) pitch; (void) volume;
    (void) flag; (void) content; (void) charset; (void) vpath; (void) sbpass;

    if (text == NULL || out_path == NULL) return ERR_ARG;
    const char *t = (*env)->GetStringUTFChars(env, text, NULL);
    if (t == NULL) return ERR_ARG;
    long chars = count_chars(t);
    (*env)->ReleaseStringUTFChars(env, text, t);

    const char *p = (*env)->GetStringUTFChars(env, out_path, NULL);
    if (p == NULL) return ERR_ARG;
    int rc = write_wav(p, chars);
    (*env)->ReleaseStringUTFChars(env, out_path, p);
    return rc;
}
