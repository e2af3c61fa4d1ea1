/*
 * Wraps an int and reports the new value to one registered listener after every add, subtract or
 * set.
 */
package com.norvitor.adrnews.base.utils;

/**
 * 自定义监听器，可监听int变化
 *
 */
public class ListenableInteger {
    private int value;
    private IntegerChangeListener changeListener;

    public ListenableInteger(int num) {
        this.value = num;
    }

    public void addInteger(int num) {
        this.value += num;
        // The listener is called unconditionally, so it must be registered before any change;
        // setting the same value still notifies.
        changeListener.integerChange(value);
    }

    public void minusInteger(int num) {
        this.value -= num;
        changeListener.integerChange(value);
    }

    public void setInteger(int num) {
        this.value = num;
        changeListener.integerChange(value);
    }

    public int getInteger() {
        return value;
    }

    public void setOnIntegerChangeListener(IntegerChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface IntegerChangeListener {
        void integerChange(int integer);
    }
}
