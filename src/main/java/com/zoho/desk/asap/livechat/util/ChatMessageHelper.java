/*
 * Declares an empty final class with no fields or methods.
 */
package com.zoho.desk.asap.livechat.util;

public final class ChatMessageHelper {

}
