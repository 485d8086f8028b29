/*
 * Stand-in for the native library GenRandom (libGenRandom.so) that util.GenRandom loads, which is
 * not here. Makes a generated RF code from the 24-bit number it is given, as a gateway frame
 * FF EE D3 <tag << 4> <the number, 3 bytes big-endian> <sum> EF FE, in a 1024-byte array whose
 * byte 1023 holds the frame's length. sum is the 8-bit sum of the bytes from D3 to the number.
 */
#include <jni.h>

static jbyteArray frame(JNIEnv *env, jint code, jint tag)
{
	jbyte b[1024] = {0};
	int n = 0, i, sum = 0;
	b[n++] = (jbyte) 0xFF;
	b[n++] = (jbyte) 0xEE;
	b[n++] = (jbyte) 0xD3;
	b[n++] = (jbyte) ((tag & 0x0F) << 4);
	b[n++] = (jbyte) (code >> 16);
	b[n++] = (jbyte) (code >> 8);
	b[n++] = (jbyte) code;
	for (i = 2; i < n; i++)
		sum += (unsigned char) b[i];
	b[n++] = (jbyte) sum;
	b[n++] = (jbyte) 0xEF;
	b[n++] = (jbyte) 0xFE;
	b[1023] = (jbyte) n;
	jbyteArray arr = (*env)->NewByteArray(env, 1024);
	if (arr != NULL)
		(*env)->SetByteArrayRegion(env, arr, 0, 1024, b);
	return arr;
}

JNIEXPORT jbyteArray JNICALL Java_com_mirozo_smart_util_GenRandom_gen001(JNIEnv *env, jclass cls, jint param)
{
	return frame(env, param, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_mirozo_smart_util_GenRandom_gen002(JNIEnv *env, jclass cls, jint param, jbyte tagLen)
{
	return frame(env, param, tagLen);
}
