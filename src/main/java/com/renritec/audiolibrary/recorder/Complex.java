/*
 * Complex arithmetic used by the FFT: plus, minus and times return new objects and leave both
 * operands unchanged, and magnitude gives the Euclidean length.
 */
package com.renritec.audiolibrary.recorder;

public class Complex {
    public double real;
    public double imaginary;

    public Complex(double r, double i) {
        this.real = r;
        this.imaginary = i;
    }

    public Complex() {
        this(0.0,0.0);
    }
    @Override
    public String toString() {
        return "(" + real + "+" + imaginary + "i)";
    }
    public final Complex plus(Complex b) {
        return new Complex(this.real + b.real, imaginary + b.imaginary);
    }
    public final Complex minus(Complex b) {
        return new Complex(this.real - b.real, imaginary - b.imaginary);
    }
    public final double magnitude() {
        return Math.sqrt(this.real * this.real + this.imaginary * this.imaginary);
    }
    /**
     * Example: (1+2i)·(3+4i) = (3−8) + (4+6)i = −5+10i.
     */
    public final Complex times(Complex b) {
        return new Complex(this.real * b.real - this.imaginary * b.imaginary,this.real * b.imaginary + this.imaginary * b.real);
    }
}
