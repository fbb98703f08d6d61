/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.meldarex.meijia.event;

public class EventHidEvaBtn {

}
