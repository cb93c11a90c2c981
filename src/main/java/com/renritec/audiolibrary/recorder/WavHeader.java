/*
 * Holds the fields of a canonical 44-byte RIFF/WAVE header and writes them in file order, with
 * little-endian integers and one byte per identifier character. The caller must set the sizes and
 * format values before toByteArray; nothing is computed here.
 */
package com.renritec.audiolibrary.recorder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {
    public final char[] riffId = new char[]{'R', 'I', 'F', 'F'};    //"RIFF"标识
    public int chunkSize;   //文件长度 RIFF块的大小：包括该块的大小4+数据段8大小+数据段size（size = 总帧数 * 每帧字节数）
    public char[] waveId = new char[]{'W', 'A', 'V', 'E'};  //波形标识 "WAVE"
    public char[] fmtId = new char[]{'f', 'm', 't', ' '}; //格式标识 "fmt "
    public int fmtChunkSize;    //数据大小，该段大小不包括"fmt "和该段大小 一般为16
    public short audioFormat;   //格式种类，值为1 指 PCM编码
    public short channels;  //通道数 ，单声道为1，双声道为2
    public int sampleRate; //采样率 Hz
    public int byteRate;    //总比特率 byte/s （采样率 * (采样位 / 8) * 通道数）
    public short blockAlign;   //每帧字节数 （采样位 / 8） * 通道数
    public short bitsPerSample;   //每个采样点所用的位数
    public char[] dataId = new char[]{'d', 'a', 't', 'a'};    //“data”标识
    public int dataSize;                   //data段大小 （总帧数 * 每帧字节数）

    /**
     * The output is always 44 bytes: four 4-byte identifiers, five ints and four shorts.
     */
    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeChars(header, this.riffId);
        writeInt(header, this.chunkSize);
        writeChars(header, this.waveId);
        writeChars(header, this.fmtId);
        writeInt(header, this.fmtChunkSize);
        writeShort(header, this.audioFormat);
        writeShort(header, this.channels);
        writeInt(header, this.sampleRate);
        writeInt(header, this.byteRate);
        writeShort(header, this.blockAlign);
        writeShort(header, this.bitsPerSample);
        writeChars(header, this.dataId);
        writeInt(header, this.dataSize);

        header.flush();

        byte[] outData = header.toByteArray();
        header.close();
        return outData;
    }

    private void writeShort(ByteArrayOutputStream out, int value) throws IOException {
        byte[] writeBuffer = new byte[2];
        // Shifting left and then arithmetically right extracts one byte: for 0x1234 this writes
        // 0x34 and then 0x12, low byte first as WAV expects.
        writeBuffer[1] = (byte) ((value << 16) >> 24);
        writeBuffer[0] = (byte) ((value << 24) >> 24);
        out.write(writeBuffer);
    }

    private void writeInt(ByteArrayOutputStream out, int value) throws IOException {
        byte[] writeBuffer = new byte[4];
        // Little-endian order: 44100 (0x0000AC44) is written as 0x44, 0xAC, 0x00, 0x00.
        writeBuffer[3] = (byte) (value >> 24);
        writeBuffer[2] = (byte) ((value << 8) >> 24);
        writeBuffer[1] = (byte) ((value << 16) >> 24);
        writeBuffer[0] = (byte) ((value << 24) >> 24);
        out.write(writeBuffer);
    }

    private void writeChars(ByteArrayOutputStream out, char[] value) {
        for (int i = 0; i < value.length; i++) {
            // ByteArrayOutputStream.write keeps only the low 8 bits of each char, so the ASCII
            // identifiers become single bytes.
            out.write(value[i]);
        }
    }
}
