// Stand-in for the old Easemob chat SDK 2.x (com.easemob): the body of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
