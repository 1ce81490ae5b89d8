/* Stand-in for the native game library cocos2dcpp (the game is not in this project): granting
   coins prints one line through Java's System.out. */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_renralia_stupidStickman4_stupidStickman4_buyCoinsSuccess(JNIEnv *env, jclass cls) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println",
            "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, "cocos2dcpp: coins granted"));
}
