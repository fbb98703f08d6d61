// Stand-in for the old Easemob chat SDK 2.x (com.easemob): its checked exception.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
