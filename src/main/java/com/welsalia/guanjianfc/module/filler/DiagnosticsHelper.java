/*
 * A set of standalone helpers that share no state and never call each other. The static print
 * methods write "Hello" to standard output and ignore their argument array. The date getters
 * return a new Date holding the time of the call. The idle loops count to ten with no effect. Each
 * throwWrapped method always fails with a RuntimeException wrapping a checked Exception. Each
 * printTimeStatus method prints one of three lines by comparing a saved clock reading against
 * later readings.
 */
package com.welsalia.guanjianfc.module.filler;

import java.util.Date;

public class DiagnosticsHelper {

    /**
     * The args array is never read, so null or empty arrays behave the same.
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
     * Each call makes a fresh Date, so two calls a millisecond apart give different values.
     */
    public Date getCurrentDateOne() {
        return new Date();
    }

    public Date getCurrentDateTwo() {
        return new Date();
    }

    public Date getCurrentDateThree() {
        return new Date();
    }

    /**
     * The body is empty, so the loop only increments i ten times. It returns with no visible
     * effect.
     */
    public void idleLoopOne() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    /**
     * This never returns normally. The caller gets a RuntimeException whose cause is an Exception
     * with message "Failed".
     */
    public void throwWrappedOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping lets an unchecked exception escape a method that declares no throws clause,
            // while keeping the original as getCause().
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each comparison reads the clock again, so three readings are involved. For example, saved
     * 1000, then 1000, then 1001: the first test fails and the second compares 1001 with 1000, so
     * the "moving forward" line prints.
     */
    public void printTimeStatusOne() {
        long timer = System.currentTimeMillis();
        // This branch is taken only if the wall clock moved backwards between the two readings,
        // for example after a system time change.
        if (System.currentTimeMillis() < timer) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timer) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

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

    /**
     * This does the same as idleLoopOne: ten empty iterations and no state change.
     */
    public void idleLoopTwo() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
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

    /**
     * This behaves like throwWrappedOne: the thrown cause always carries the message "Failed".
     */
    public void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The time is taken at the call, not when the object is created.
     */
    public Date getCurrentDateFour() {
        return new Date();
    }

    public Date getCurrentDateFive() {
        return new Date();
    }

    public void idleLoopThree() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public Date getCurrentDateSix() {
        return new Date();
    }

    public Date getCurrentDateSeven() {
        return new Date();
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

    public Date getCurrentDateEight() {
        return new Date();
    }

    public void throwWrappedFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This follows the same three-reading comparison as printTimeStatusOne, so the printed line
     * depends on timing.
     */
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
     * The catch block sees only the Exception just thrown, so the wrap always happens.
     */
    public void throwWrappedFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void idleLoopSix() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    public void throwWrappedSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public Date getCurrentDateNine() {
        return new Date();
    }

    public void throwWrappedSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * With saved 1000 and a later reading of 999, the first branch prints. This is possible only
     * if the clock went back.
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

    public void idleLoopEight() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    /**
     * Callers must expect an unchecked exception on every call, and its getCause() is the "Failed"
     * Exception.
     */
    public void throwWrappedNine() {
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

    public void idleLoopNine() {
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }

    /**
     * Exactly one of the three lines is printed per call.
     */
    public void printTimeStatusEight() {
        long timer = System.currentTimeMillis();
        if (System.currentTimeMillis() < timer) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timer) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
