/*
 * Native part of the face viewer: the JNI entry points of the SWIG wrapper
 * devs.visionpackage.cyvobex.facedetect that the Java code reaches. It holds the
 * detector object and the int arrays handed between Java and C. It has NO face
 * detection: the detection functions are never called from Java and are left out.
 * Built by the Maven build into target/native/libfacedetect.so.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define JNIFN(name) JNICALL Java_devs_visionpackage_cyvobex_facedetect_facedetectJNI_##name

/* The detector object: the image size it was initialised for. */
typedef struct {
    int width;
    int height;
} CFacedetectApp;

JNIEXPORT jlong JNIFN(new_1CFacedetectApp)(JNIEnv *env, jclass cls)
{
    return (jlong)(intptr_t)calloc(1, sizeof(CFacedetectApp));
}

JNIEXPORT void JNIFN(delete_1CFacedetectApp)(JNIEnv *env, jclass cls, jlong app)
{
    free((CFacedetectApp *)(intptr_t)app);
}

/* Stores the image size; returns 0 (success). */
JNIEXPORT jint JNIFN(CFacedetectApp_1RCobj_1InitFaceDetect)(JNIEnv *env, jclass cls, jlong app,
                                                            jint width, jint height)
{
    CFacedetectApp *a = (CFacedetectApp *)(intptr_t)app;
    a->width = width;
    a->height = height;
    return 0;
}

JNIEXPORT jlong JNIFN(new_1intArray)(JNIEnv *env, jclass cls, jint n)
{
    return (jlong)(intptr_t)calloc((size_t)n, sizeof(int));
}

JNIEXPORT void JNIFN(delete_1intArray)(JNIEnv *env, jclass cls, jlong ary)
{
    free((int *)(intptr_t)ary);
}

JNIEXPORT jint JNIFN(intArray_1getitem)(JNIEnv *env, jclass cls, jlong ary, jint i)
{
    return ((int *)(intptr_t)ary)[i];
}

JNIEXPORT void JNIFN(intArray_1setitem)(JNIEnv *env, jclass cls, jlong ary, jint i, jint v)
{
    ((int *)(intptr_t)ary)[i] = v;
}
