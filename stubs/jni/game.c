/* Stand-in for libgame.so, the game's and the cocos2d-x engine's native code, which is
   not part of this project: each call that the Java side makes is logged as I/game. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_belsanex_arcadefight_ArcadeFight_payResultCode(JNIEnv *env, jclass cls, jstring orderId, jint result)
{
	char text[512];
	const char *order = (*env)->GetStringUTFChars(env, orderId, NULL);
	snprintf(text, sizeof text, "payResultCode %s %d", order, result);
	(*env)->ReleaseStringUTFChars(env, orderId, order);
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_belsanex_arcadefight_ArcadeFight_onInputFinish(JNIEnv *env, jclass cls, jstring param)
{
	char text[512];
	const char *code = (*env)->GetStringUTFChars(env, param, NULL);
	snprintf(text, sizeof text, "onInputFinish %s", code);
	(*env)->ReleaseStringUTFChars(env, param, code);
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_belsanex_arcadefight_ArcadeFight_onOpenSound(JNIEnv *env, jclass cls) { say(env, "onOpenSound"); }
JNIEXPORT void JNICALL Java_com_belsanex_arcadefight_ArcadeFight_onCloseSound(JNIEnv *env, jclass cls) { say(env, "onCloseSound"); }
JNIEXPORT void JNICALL Java_com_belsanex_arcadefight_ArcadeFight_onEndUmeng(JNIEnv *env, jclass cls) { say(env, "onEndUmeng"); }
JNIEXPORT void JNICALL Java_com_belsanex_arcadefight_ArcadeFight_onPauseEvent(JNIEnv *env, jclass cls) { say(env, "onPauseEvent"); }
JNIEXPORT void JNICALL Java_com_belsanex_arcadefight_ArcadeFight_onResumeEvent(JNIEnv *env, jclass cls) { say(env, "onResumeEvent"); }
