package devs.visionpackage.cyvobex;

/**
 * The source that a TimerEvent names.
 */
class Timer {
}
