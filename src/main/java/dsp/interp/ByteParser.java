/*
 * Reads ASCII text from raw byte buffers: matchesAt tests whether a literal string sits at a given
 * index, and parseDecimal reads a signed decimal number and reports through out[0] where it
 * stopped, so a caller can keep scanning from that index.
 */
package dsp.interp;

public class ByteParser
{
    /**
     * Compares each byte against the matching char and returns false as soon as a byte differs or
     * the target would run past the end of data. Bytes are sign-extended before the comparison, so
     * a target char of 128 or above can never match.
     */
    public static boolean matchesAt(byte[] data, int pos, String target)
    {
        boolean found = false;
        int len = pos + target.length();
        if (len <= data.length)
        {
            for (int i = pos; i < len; ++i)
            {
                if (data[i] != target.charAt(i - pos))
                {
                    return found;
                }
            }
            found = true;
        }
        return found;
    }

    // Parses an optionally signed decimal number from data[offset..prefix); out[0] receives the index after the last consumed byte
    public static double parseDecimal(byte[] data, int prefix, int offset, int[] out)
    {
        byte sign = 0;
        int pos = offset;
        // Only '-' counts as a sign. A leading '+' or any other non-digit ends the loop at once,
        // giving 0.0 with out[0] == offset. data[offset] is read before prefix is checked, so
        // offset must be a valid index into data.
        if ((char)(data[offset] & 255) == '-')
        {
            sign = 1;
            ++pos;
        }
        double whole = 0.0D;
        boolean inDecimal = false;

        integerPart:
        while (pos < prefix)
        {
            switch((char)(data[pos] & 255))
            {
                case '.':
                    inDecimal = true;
                    ++pos;
                    // The point is consumed here, so out[0] lands past it even when no fraction
                    // digits follow; "7." gives 7.0 with out[0] = offset + 2.
                    break integerPart;
                case '0':
                    whole *= 10.0D;
                    break;
                case '1':
                    whole = whole * 10.0D + 1.0D;
                    break;
                case '2':
                    whole = whole * 10.0D + 2.0D;
                    break;
                case '3':
                    whole = whole * 10.0D + 3.0D;
                    break;
                case '4':
                    whole = whole * 10.0D + 4.0D;
                    break;
                case '5':
                    whole = whole * 10.0D + 5.0D;
                    break;
                case '6':
                    whole = whole * 10.0D + 6.0D;
                    break;
                case '7':
                    whole = whole * 10.0D + 7.0D;
                    break;
                case '8':
                    whole = whole * 10.0D + 8.0D;
                    break;
                case '9':
                    whole = whole * 10.0D + 9.0D;
                    break;
                default:
                    break integerPart;
            }
            ++pos;
        }

        if (inDecimal)
        {
            // Each fraction digit is scaled by a place value that shrinks tenfold per step.
            // "-12.5x" builds 12, adds 5 * 0.1 to get 12.5, stops at 'x' with out[0] at that
            // index, and is then negated to -12.5.
            double decimal = 0.1D;

            fractionPart:
            for (; pos < prefix; ++pos)
            {
                switch((char)(data[pos] & 255))
                {
                    case '0':
                        break;
                    case '1':
                        whole += 1.0D * decimal;
                        break;
                    case '2':
                        whole += 2.0D * decimal;
                        break;
                    case '3':
                        whole += 3.0D * decimal;
                        break;
                    case '4':
                        whole += 4.0D * decimal;
                        break;
                    case '5':
                        whole += 5.0D * decimal;
                        break;
                    case '6':
                        whole += 6.0D * decimal;
                        break;
                    case '7':
                        whole += 7.0D * decimal;
                        break;
                    case '8':
                        whole += 8.0D * decimal;
                        break;
                    case '9':
                        whole += 9.0D * decimal;
                        break;
                    default:
                        break fractionPart;
                }
                decimal *= 0.1D;
            }
        }

        if (sign != 0)
        {
            whole = -whole;
        }
        out[0] = pos;
        return whole;
    }
}
