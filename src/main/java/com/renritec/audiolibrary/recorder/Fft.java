/*
 * A recursive radix-2 FFT over Complex arrays, plus a helper that returns the frequency of the
 * strongest bin in 16-bit samples.
 */
package com.renritec.audiolibrary.recorder;

/**
 * 快速傅里叶变换
 */
public class Fft {

    /**
     * 输入的是可采样点的时域信号的迭代
     * 如果N不是2的幂，则会抛出异常。
     * 否则返回FFT的复杂指针，以迭代
     */
    public static Complex[] fft(Complex[] x) {
        int N = x.length;

        // 基本的情况
        if (N == 1) return new Complex[] { x[0] };

        // 如果N不是2的幂
        if (N % 2 != 0) { throw new RuntimeException("N is not a power of 2"); }

        // 获取长度为N/2的偶数元素
        Complex[] data_even = new Complex[N/2];
        for (int k = 0; k < N/2; k++) {
            data_even[k] = x[2*k];
        }
        Complex[] d_e = fft(data_even);

        // 获取数组中的奇数元素
        Complex[] data_odd  = data_even;              // reuse the array
        for (int k = 0; k < N/2; k++) {
            data_odd[k] = x[2*k + 1];
        }
        Complex[] d_o  = fft(data_odd);

        // 组合
        Complex[] y = new Complex[N];
        for (int k = 0; k < N/2; k++) {
            // This is the twiddle factor e^(−2πik/N). For N=2 and k=0 it is 1, which gives y0 = x0
            // + x1 and y1 = x0 − x1.
            double w = -2 * k * Math.PI / N;
            Complex w_nk = new Complex(Math.cos(w), Math.sin(w));
            y[k]       = d_e[k].plus(w_nk.times(d_o[k]));
            y[k + N/2] = d_e[k].minus(w_nk.times(d_o[k]));
        }
        return y;
    }

    /**
     * 获取数据中的主频率
     * @param data 输入可采样点的时域信号
     * @return 返回主频率
     */
    public static double dominantFrequency(short[] data) {
        // 长度为4096的傅立叶变换
        int n = 4096;
        // Only the first 4096 samples are analysed; shorter input is rejected.
        if(data.length < n){
            throw new RuntimeException("Data length lower than " + n);
        }

        Complex[] x = new Complex[n];

        for (int i = 0; i < n; i++) {
            x[i] = new Complex(data[i], 0);
        }

        // FFT算法
        Complex[] y = fft(x);

        // 计算幅值
        double[] freq = new double[n/2];
        // Only the first half of the bins is kept, since for real input the upper half mirrors it.
        for (int i = 0; i < n/2; i++) {
            freq[i] = y[i].magnitude();
        }

        int maxIdx = 0;
        //查找最大值，即主频
        for(int i=1;i<n/2;i++){
            // The strict comparison keeps the lowest index on ties, so all-zero input yields bin
            // 0.
            if(freq[i]>freq[maxIdx])
                maxIdx = i;
        }

        // Converts the bin index to Hz for a 44100 Hz rate: bin 10 gives 10 × 44100 / 4096 ≈ 107.7
        // Hz.
        double dominantFrequency = maxIdx * 44100.0 / n;
        return dominantFrequency;
    }
}
