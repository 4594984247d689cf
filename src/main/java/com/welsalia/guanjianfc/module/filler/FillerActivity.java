/*
 * An Activity that sets a fixed layout in onCreate and also carries a set of self-contained
 * helpers. None of the helpers touch the activity's state or each other. The static print methods
 * write "Hello" and ignore their argument, and the date getters return the time of the call. The
 * idle loops do nothing observable, every throwWrapped method always throws a RuntimeException
 * wrapping a checked "Failed" Exception, and the printTimeStatus methods print one of three lines
 * based on successive clock readings.
 */
package com.welsalia.guanjianfc.module.filler;

import android.app.Activity;
import android.os.Bundle;

import java.util.Date;

public class FillerActivity extends Activity {

    /**
     * The argument array is ignored, so the output is always the single line "Hello".
     */
    public static void printHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFive(String[] args) {
        System.out.println("Hello");
    }

    /**
     * This is the same as the other print helpers: it is static and needs no activity instance.
     */
    public static void printHelloSix(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call returns a new Date for the current time, so results from separate calls differ.
     */
    public Date getCurrentDateOne() {
        return new Date();
    }

    /**
     * This always throws. Its getCause() is an Exception with message "Failed".
     */
    public void throwWrappedOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The checked Exception is rethrown as unchecked, so this method needs no throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * This runs ten empty iterations and changes no state.
     */
    public void idleLoopOne() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void idleLoopTwo() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void throwWrappedTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void idleLoopThree() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    /**
     * The clock is read three times. For saved 2000, a second reading of 2000 and a third of 2001,
     * neither earlier test matches, so "moving forward" prints.
     */
    public void printTimeStatusOne() {
        long timer = System.currentTimeMillis();
        // This is true only if the system clock moved backwards after the first reading.
        if (System.currentTimeMillis() < timer) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timer) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This uses the same comparison as printTimeStatusOne, so which line prints depends only on
     * how the clock readings fall.
     */
    public void printTimeStatusTwo() {
        long timer = System.currentTimeMillis();
        if (System.currentTimeMillis() < timer) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timer) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void idleLoopFour() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void idleLoopFive() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void throwWrappedFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Like the other throwWrapped helpers, this never completes normally.
     */
    public void throwWrappedFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void printTimeStatusThree() {
        long timer = System.currentTimeMillis();
        if (System.currentTimeMillis() < timer) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timer) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void printTimeStatusFour() {
        long timer = System.currentTimeMillis();
        if (System.currentTimeMillis() < timer) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timer) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * With no body, a call only costs ten loop increments.
     */
    public void idleLoopSix() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void idleLoopSeven() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void printTimeStatusFive() {
        long timer = System.currentTimeMillis();
        if (System.currentTimeMillis() < timer) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timer) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The platform base onCreate must run before the content view is set. Skipping it makes
        // Android throw SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // The layout is given as a numeric resource id, so changing it replaces the whole screen
        // contents.
        setContentView(2131493062);
    }

    public void throwWrappedSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A caller that catches RuntimeException finds the original "Failed" Exception through
     * getCause().
     */
    public void throwWrappedEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void idleLoopEight() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void idleLoopNine() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void idleLoopTen() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void idleLoopEleven() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    /**
     * This returns the current time at the call, not at activity creation.
     */
    public Date getCurrentDateTwo() {
        return new Date();
    }

    public void idleLoopTwelve() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void throwWrappedNine() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Exactly one line is printed per call, and with normal clocks it is usually the "moving
     * forward" or "stood still" one.
     */
    public void printTimeStatusSix() {
        long timer = System.currentTimeMillis();
        if (System.currentTimeMillis() < timer) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timer) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The thrown exception's message comes from the wrapped cause's toString, since no separate
     * message is supplied.
     */
    public void throwWrappedTen() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void printTimeStatusSeven() {
        long timer = System.currentTimeMillis();
        if (System.currentTimeMillis() < timer) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timer) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call allocates a new Date, and callers may change it without affecting later calls.
     */
    public Date getCurrentDateThree() {
        return new Date();
    }

    /**
     * Ten empty iterations, leaving the activity unchanged.
     */
    public void idleLoopThirteen() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    /**
     * This always fails in the same way as the other throwWrapped helpers.
     */
    public void throwWrappedEleven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
