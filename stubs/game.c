/* Stand-in for the cocos2d-x game's native library "game": it receives javaNative's three values,
   as the game's C++ side would, and hands each on to the app's log under the native's name. */
#include <jni.h>

static void logValue(JNIEnv *env, const char *name, jstring value) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, name), value);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_WaCao_17_javaNative_sentAccound(JNIEnv *env, jclass c, jstring acc) {
	logValue(env, "sentAccound", acc);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_WaCao_17_javaNative_sentSessionID(JNIEnv *env, jclass c, jstring id) {
	logValue(env, "sentSessionID", id);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_WaCao_17_javaNative_sentPasswd(JNIEnv *env, jclass c, jstring passwd) {
	logValue(env, "sentPasswd", passwd);
}
