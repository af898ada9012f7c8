/*
 * Stand-in for the box's native system layer libts_system_service.so (see README).
 * On the box, doCmd runs a command in the box's shell as the system and the GPIO calls
 * drive the box's pins. Here doCmd runs nothing: it appends the command, one a line, to
 * the box's command log, the file that TS_DEVICE_LOG names (stderr when unset), and the
 * pins are a table of directions and levels.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

#define GPIO_COUNT 256

static int gpio_dir[GPIO_COUNT];
static int gpio_val[GPIO_COUNT];

JNIEXPORT jint JNICALL
Java_com_pelmezo_ktv_tssystemapi_NativeSystemApi_doCmd(JNIEnv *env, jclass cls, jstring cmd)
{
    const char *path = getenv("TS_DEVICE_LOG");
    FILE *log = path ? fopen(path, "a") : stderr;
    const char *line;

    if (log == NULL)
        return -1;
    line = (*env)->GetStringUTFChars(env, cmd, NULL);
    fprintf(log, "%s\n", line);
    (*env)->ReleaseStringUTFChars(env, cmd, line);
    if (log != stderr)
        fclose(log);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_pelmezo_ktv_tssystemapi_NativeSystemApi_gpioDirSet(JNIEnv *env, jclass cls, jint no, jint dir)
{
    if (no < 0 || no >= GPIO_COUNT)
        return -1;
    gpio_dir[no] = dir;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_pelmezo_ktv_tssystemapi_NativeSystemApi_gpioBitSet(JNIEnv *env, jclass cls, jint no, jint val)
{
    if (no < 0 || no >= GPIO_COUNT)
        return -1;
    gpio_val[no] = val;
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_pelmezo_ktv_tssystemapi_NativeSystemApi_gpioBitGet(JNIEnv *env, jclass cls, jint no)
{
    if (no < 0 || no >= GPIO_COUNT)
        return -1;
    return gpio_val[no];
}
