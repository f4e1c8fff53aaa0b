/*
 * Stand-in for the game's native engine (libTrialsPHD), which is not part of this project.
 * It implements every native method the Java side declares and writes one line per call
 * (method name and arguments) to the file named by ENGINE_LOG, or to stderr when it is unset.
 * EmulatorDetector.NativeReadFileContent does real work: true when a line of the file contains
 * the word, ignoring case.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <ctype.h>

#define BRIDGE(name) Java_com_solsatra_android_GloftBEHP_PackageUtils_JNIBridge_##name

static void engine_log(const char *fmt, ...) {
    const char *path = getenv("ENGINE_LOG");
    FILE *out = (path && *path) ? fopen(path, "a") : NULL;
    FILE *dst = out ? out : stderr;
    va_list ap;
    va_start(ap, fmt);
    vfprintf(dst, fmt, ap);
    va_end(ap);
    fputc('\n', dst);
    if (out) fclose(out); else fflush(stderr);
}

JNIEXPORT void JNICALL BRIDGE(NativeInit)(JNIEnv *env, jclass cls) {
    engine_log("NativeInit");
}

JNIEXPORT void JNICALL BRIDGE(NativeKeyAction)(JNIEnv *env, jclass cls, jint key, jboolean down, jlong time) {
    engine_log("NativeKeyAction(%d, %s, %lld)", (int)key, down ? "true" : "false", (long long)time);
}

JNIEXPORT void JNICALL BRIDGE(NativeVolumeAction)(JNIEnv *env, jclass cls, jboolean up) {
    engine_log("NativeVolumeAction(%s)", up ? "true" : "false");
}

JNIEXPORT void JNICALL BRIDGE(NativeOnTouch)(JNIEnv *env, jclass cls, jint action, jfloat x, jfloat y, jint id) {
    engine_log("NativeOnTouch(%d, %.1f, %.1f, %d)", (int)action, (double)x, (double)y, (int)id);
}

JNIEXPORT void JNICALL BRIDGE(NativeSurfaceChanged)(JNIEnv *env, jclass cls, jobject surface, jint w, jint h) {
    engine_log("NativeSurfaceChanged(%s, %d, %d)", surface ? "surface" : "null", (int)w, (int)h);
}

JNIEXPORT void JNICALL BRIDGE(NotifyTrimMemory)(JNIEnv *env, jclass cls, jint level) {
    engine_log("NotifyTrimMemory(%d)", (int)level);
}

JNIEXPORT void JNICALL BRIDGE(NativeUserMusicIsPlaying)(JNIEnv *env, jclass cls, jboolean playing) {
    engine_log("NativeUserMusicIsPlaying(%s)", playing ? "true" : "false");
}

JNIEXPORT void JNICALL BRIDGE(NativeOnThermalStatusChanged)(JNIEnv *env, jclass cls, jint status) {
    engine_log("NativeOnThermalStatusChanged(%d)", (int)status);
}

JNIEXPORT void JNICALL BRIDGE(NativeOnPause)(JNIEnv *env, jclass cls) {
    engine_log("NativeOnPause");
}

JNIEXPORT void JNICALL BRIDGE(NativeOnResume)(JNIEnv *env, jclass cls) {
    engine_log("NativeOnResume");
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GloftBEHP_PushNotification_SimplifiedAndroidUtils_nativeSendRegistrationData(
        JNIEnv *env, jclass cls, jstring jid) {
    const char *id = jid ? (*env)->GetStringUTFChars(env, jid, NULL) : NULL;
    engine_log("nativeSendRegistrationData(%s)", id ? id : "null");
    if (id) (*env)->ReleaseStringUTFChars(env, jid, id);
}

/* True when one line of the file contains the word, ignoring case. */
static int line_contains(const char *line, const char *word) {
    size_t n = strlen(word);
    if (n == 0) return 0;
    for (; *line; line++) {
        if (strncasecmp(line, word, n) == 0) return 1;
    }
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_solsatra_android_GloftBEHP_PackageUtils_EmulatorDetector_NativeReadFileContent(
        JNIEnv *env, jclass cls, jstring jpath, jstring jword) {
    if (jpath == NULL || jword == NULL) {
        engine_log("NativeReadFileContent(null) -> false");
        return JNI_FALSE;
    }
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    const char *word = (*env)->GetStringUTFChars(env, jword, NULL);
    jboolean found = JNI_FALSE;
    FILE *f = fopen(path, "r");
    if (f) {
        char *line = NULL;
        size_t cap = 0;
        while (!found && getline(&line, &cap, f) != -1) {
            if (line_contains(line, word)) found = JNI_TRUE;
        }
        free(line);
        fclose(f);
    }
    engine_log("NativeReadFileContent(%s, %s) -> %s", path, word, found ? "true" : "false");
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    (*env)->ReleaseStringUTFChars(env, jword, word);
    return found;
}
