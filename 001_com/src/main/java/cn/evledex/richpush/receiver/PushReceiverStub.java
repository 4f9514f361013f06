/*
 * Declares an empty public class with no fields or methods.
 */
package cn.evledex.richpush.receiver;

public class PushReceiverStub {

}
