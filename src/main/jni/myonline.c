/* The native half of com.example.util.SignUtil: the signing keys come from the environment
 * (CAMPUS_SIGN_KEY1, CAMPUS_SIGN_KEY2), an empty string when unset. */
#include <jni.h>
#include <stdlib.h>

static jstring key(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_example_util_SignUtil_getkey1(JNIEnv *env, jclass cls) {
    return key(env, "CAMPUS_SIGN_KEY1");
}

JNIEXPORT jstring JNICALL Java_com_example_util_SignUtil_getkey2(JNIEnv *env, jclass cls) {
    return key(env, "CAMPUS_SIGN_KEY2");
}
