/*
 * Stand-in for the game's native engine library (libcocos2dcpp): it implements the JNI callbacks
 * that UnionUCHelper and DeviceHelper hand their results to, and prints each call with its
 * arguments through System.out, e.g. nativeUnionUCUpdateFinished(8, "...").
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void emit(JNIEnv *env, const char *line)
{
	jclass systemClass = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
	jclass streamClass = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
	jstring text = (*env)->NewStringUTF(env, line);
	(*env)->CallVoidMethod(env, out, println, text);
	(*env)->DeleteLocalRef(env, text);
}

/* Appends a Java string argument, quoted, to buf; null prints as null. */
static void append_string(JNIEnv *env, char *buf, size_t size, jstring value)
{
	size_t used = strlen(buf);
	if (value == NULL) {
		snprintf(buf + used, size - used, "null");
		return;
	}
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	snprintf(buf + used, size - used, "\"%s\"", chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
}

static void print_strings(JNIEnv *env, const char *name, int count, jstring a, jstring b, jstring c)
{
	char buf[4096];
	jstring args[3] = { a, b, c };
	snprintf(buf, sizeof buf, "%s(", name);
	for (int i = 0; i < count; i++) {
		if (i > 0)
			strncat(buf, ", ", sizeof buf - strlen(buf) - 1);
		append_string(env, buf, sizeof buf, args[i]);
	}
	strncat(buf, ")", sizeof buf - strlen(buf) - 1);
	emit(env, buf);
}

#define UC(name) Java_com_elnerex_sy4399_uc_UnionUCHelper_##name
#define DEVICE(name) Java_com_elnerex_sy4399_DeviceHelper_##name

JNIEXPORT void JNICALL UC(nativeUnionUCLoginFinished)(JNIEnv *env, jclass cls, jstring uid, jstring userName, jstring token)
{
	print_strings(env, "nativeUnionUCLoginFinished", 3, uid, userName, token);
}

JNIEXPORT void JNICALL UC(nativeUnionUCPlatformLeaved)(JNIEnv *env, jclass cls)
{
	emit(env, "nativeUnionUCPlatformLeaved()");
}

JNIEXPORT void JNICALL UC(nativeUnionUCLoginFailed)(JNIEnv *env, jclass cls, jstring error)
{
	print_strings(env, "nativeUnionUCLoginFailed", 1, error, NULL, NULL);
}

JNIEXPORT void JNICALL UC(nativeUnionUCInitResult)(JNIEnv *env, jclass cls, jstring error)
{
	print_strings(env, "nativeUnionUCInitResult", 1, error, NULL, NULL);
}

JNIEXPORT void JNICALL UC(nativeUnionUCUpdateFinished)(JNIEnv *env, jclass cls, jint error, jstring msg)
{
	char line[4096];
	snprintf(line, sizeof line, "nativeUnionUCUpdateFinished(%d, ", (int) error);
	append_string(env, line, sizeof line, msg);
	strncat(line, ")", sizeof line - strlen(line) - 1);
	emit(env, line);
}

JNIEXPORT void JNICALL UC(nativeUnionUCLoginout)(JNIEnv *env, jclass cls, jstring error)
{
	print_strings(env, "nativeUnionUCLoginout", 1, error, NULL, NULL);
}

JNIEXPORT void JNICALL UC(nativeUnionUCRechargeSuccessful)(JNIEnv *env, jclass cls)
{
	emit(env, "nativeUnionUCRechargeSuccessful()");
}

JNIEXPORT void JNICALL UC(nativeUnionUCRechargeFailed)(JNIEnv *env, jclass cls, jstring error)
{
	print_strings(env, "nativeUnionUCRechargeFailed", 1, error, NULL, NULL);
}

JNIEXPORT void JNICALL UC(nativeUnionUCRechargeCancelled)(JNIEnv *env, jclass cls)
{
	emit(env, "nativeUnionUCRechargeCancelled()");
}

JNIEXPORT void JNICALL DEVICE(nativeCopybegin)(JNIEnv *env, jclass cls, jint fileCount)
{
	char line[64];
	snprintf(line, sizeof line, "nativeCopybegin(%d)", (int) fileCount);
	emit(env, line);
}

JNIEXPORT void JNICALL DEVICE(nativeCopyfinish)(JNIEnv *env, jclass cls, jstring key)
{
	print_strings(env, "nativeCopyfinish", 1, key, NULL, NULL);
}

JNIEXPORT void JNICALL DEVICE(nativeCopyAllfinish)(JNIEnv *env, jclass cls)
{
	emit(env, "nativeCopyAllfinish()");
}

JNIEXPORT void JNICALL DEVICE(nativeCopyError)(JNIEnv *env, jclass cls, jstring key)
{
	print_strings(env, "nativeCopyError", 1, key, NULL, NULL);
}

JNIEXPORT void JNICALL DEVICE(nativeVerifyAssetsFinish)(JNIEnv *env, jclass cls, jstring md5, jstring result)
{
	print_strings(env, "nativeVerifyAssetsFinish", 2, md5, result, NULL);
}
