package com.crashlytics.android.answers;

/**
 * Stand-in for the Answers analytics kit, which is not served. It reports nothing.
 */
public class Answers {
}
