// Stand-in for Umeng push's UMessage: one notice (the app reads none of its fields).
package com.umeng.message;

public class UMessage {
}
