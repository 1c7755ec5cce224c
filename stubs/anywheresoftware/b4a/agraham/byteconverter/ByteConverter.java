// Stand-in for the ByteConverter library: conversions between bytes, ints and hex text.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;

public class ByteConverter {

    /** Two lower-case hex digits a byte. */
    public String HexFromBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        return sb.toString();
    }

    /** Four bytes an int, most significant first. */
    public byte[] IntsToBytes(int[] ints) {
        ByteBuffer buffer = ByteBuffer.allocate(ints.length * 4);
        for (int i : ints)
            buffer.putInt(i);
        return buffer.array();
    }
}
