/*
 * Plain stand-in for the SDK's native library libgamesdk-jni.so, which cannot be had.
 * It exports the natives of com.sdk.commplatform.dynamic.android.utils.JniUtils that the SDK
 * calls: init and initSimple (answering through JniUtils' callbacks on the calling thread),
 * the auth token, the SDK archive check and the request signature. Built by the Maven build
 * with gcc for the machine's own architecture and packed into the SDK archive gamesdk.apk.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SDK_VERSION "1.0"
#define JNI_UTILS "com/sdk/commplatform/dynamic/android/utils/JniUtils"
#define SO_NAME "libgamesdk-jni.so"

static char app_id[256];
static char app_key[256];
static char channel_id[256];
static unsigned int generation;

static void copy_string(JNIEnv *env, jstring s, char *out, size_t size)
{
    const char *chars;
    out[0] = '\0';
    if (s == NULL) {
        return;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    if (chars != NULL) {
        snprintf(out, size, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, s, chars);
    }
}

static unsigned long long fnv1a(unsigned long long hash, const char *text)
{
    while (*text) {
        hash ^= (unsigned char) *text++;
        hash *= 0x100000001b3ULL;
    }
    return hash;
}

static jstring to_hex(JNIEnv *env, unsigned long long hash)
{
    char hex[17];
    snprintf(hex, sizeof(hex), "%016llx", hash);
    return (*env)->NewStringUTF(env, hex);
}

/* Calls new JniUtils().name(msg, code[, SDK_VERSION]) on the calling thread. */
static void callback(JNIEnv *env, const char *name, const char *msg, int code, int withVersion)
{
    jclass cls = (*env)->FindClass(env, JNI_UTILS);
    jmethodID ctor, method;
    jobject obj;
    if (cls == NULL) {
        return;
    }
    ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    method = (*env)->GetMethodID(env, cls, name,
            withVersion ? "(Ljava/lang/String;ILjava/lang/String;)V" : "(Ljava/lang/String;I)V");
    if (ctor == NULL || method == NULL) {
        return;
    }
    obj = (*env)->NewObject(env, cls, ctor);
    if (obj == NULL) {
        return;
    }
    if (withVersion) {
        (*env)->CallVoidMethod(env, obj, method, (*env)->NewStringUTF(env, msg), (jint) code,
                (*env)->NewStringUTF(env, SDK_VERSION));
    } else {
        (*env)->CallVoidMethod(env, obj, method, (*env)->NewStringUTF(env, msg), (jint) code);
    }
}

/* Keeps appId, appKey and channelId when both appId and appKey are given. */
static int remember(JNIEnv *env, jstring appId, jstring appKey, jstring channelId)
{
    char id[sizeof(app_id)], key[sizeof(app_key)];
    copy_string(env, appId, id, sizeof(id));
    copy_string(env, appKey, key, sizeof(key));
    if (id[0] == '\0' || key[0] == '\0') {
        return 0;
    }
    memcpy(app_id, id, sizeof(id));
    memcpy(app_key, key, sizeof(key));
    copy_string(env, channelId, channel_id, sizeof(channel_id));
    return 1;
}

JNIEXPORT jint JNICALL Java_com_sdk_commplatform_dynamic_android_utils_JniUtils_init(JNIEnv *env,
        jclass cls, jobject context, jstring appId, jstring appKey, jstring channelId,
        jstring fourth, jstring fifth, jstring jniDbDir, jstring wifiProxy)
{
    if (!remember(env, appId, appKey, channelId)) {
        callback(env, "initCallbackFailure", "appId or appKey is empty", -1, 1);
        return -1;
    }
    callback(env, "initCallbackSuccess", "", 0, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_sdk_commplatform_dynamic_android_utils_JniUtils_initSimple(
        JNIEnv *env, jclass cls, jstring appId, jstring appKey, jstring channelId, jstring userId,
        jstring secret, jstring jniDbDir, jstring wifiProxy)
{
    if (!remember(env, appId, appKey, channelId)) {
        callback(env, "initSimpleCallbackFailure", "appId or appKey is empty", -1, 1);
        return -1;
    }
    callback(env, "initSimpleCallabckSuccess", "", 0, 0);
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_sdk_commplatform_dynamic_android_utils_JniUtils_getAuthToken(
        JNIEnv *env, jclass cls, jstring dir)
{
    char gen[16];
    unsigned long long hash = 0xcbf29ce484222325ULL;
    snprintf(gen, sizeof(gen), "%u", generation);
    hash = fnv1a(fnv1a(fnv1a(fnv1a(fnv1a(hash, app_id), "|"), app_key), "|"), gen);
    return to_hex(env, hash);
}

JNIEXPORT jint JNICALL Java_com_sdk_commplatform_dynamic_android_utils_JniUtils_refreshAuthToken(
        JNIEnv *env, jclass cls)
{
    generation++;
    return 0;
}

/* True when the file is a zip archive that holds an entry named libgamesdk-jni.so. */
JNIEXPORT jboolean JNICALL Java_com_sdk_commplatform_dynamic_android_utils_JniUtils_isSameSdkHash(
        JNIEnv *env, jclass cls, jstring path)
{
    char name[4096];
    FILE *file;
    char *data;
    long size, i;
    size_t len = strlen(SO_NAME);
    jboolean found = JNI_FALSE;
    copy_string(env, path, name, sizeof(name));
    file = fopen(name, "rb");
    if (file == NULL) {
        return JNI_FALSE;
    }
    fseek(file, 0, SEEK_END);
    size = ftell(file);
    rewind(file);
    data = size > 4 ? malloc(size) : NULL;
    if (data != NULL && fread(data, 1, size, file) == (size_t) size
            && memcmp(data, "PK\3\4", 4) == 0) {
        for (i = 0; i + (long) len <= size && !found; i++) {
            found = memcmp(data + i, SO_NAME, len) == 0;
        }
    }
    free(data);
    fclose(file);
    return found;
}

/* Hex of a 64-bit FNV-1a over payload|deviceID|timestamp|appKey. */
JNIEXPORT jstring JNICALL Java_com_sdk_commplatform_dynamic_android_utils_JniUtils_getSdkSecurity(
        JNIEnv *env, jclass cls, jstring payload, jstring deviceID, jstring timestamp)
{
    jstring parts[3] = { payload, deviceID, timestamp };
    unsigned long long hash = 0xcbf29ce484222325ULL;
    int i;
    for (i = 0; i < 3; i++) {
        const char *chars = parts[i] == NULL ? NULL : (*env)->GetStringUTFChars(env, parts[i], NULL);
        hash = fnv1a(fnv1a(hash, chars == NULL ? "" : chars), "|");
        if (chars != NULL) {
            (*env)->ReleaseStringUTFChars(env, parts[i], chars);
        }
    }
    return to_hex(env, fnv1a(hash, app_key));
}
