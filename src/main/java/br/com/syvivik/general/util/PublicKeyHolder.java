/*
 * Loads a raw resource, XORs each of its first 294 bytes with a repeating mask decoded from a
 * Base64 constant, and returns the result as Base64 text without line breaks.
 */
package br.com.syvivik.general.util;

import android.content.Context;
import android.util.Base64;

import br.com.syvivik.terco.R;

import java.io.IOException;
import java.io.InputStream;

public class PublicKeyHolder {

    private static final String sMASK = "KioqIGVNTWkncyBFbmdlbmhhcmlhIGRlIFNvZnR3YXJlICoqKiBWSk0gQUxNTSBNSk1NICoqKg==";

    private Context mContext;
    /**
     * Decoded at field initialisation, before the constructor body runs.
     */
    private byte[] mMask = decodeB64(sMASK);

    public PublicKeyHolder(Context context) {
        mContext = context;
    }

    public byte[] decodeB64(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public byte[] decodeB64(byte[] bytes) {
        return Base64.decode(bytes, Base64.NO_WRAP);
    }

    public String encodeB64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Cycles through the mask: with a mask of length L, index L uses byte 0 again.
     */
    private byte getMask(int index) {
        return mMask[index % mMask.length];
    }

    public String generatePublicKey() {
        byte[] b = new byte[294];
        InputStream inputStream = mContext.getResources().openRawResource(br.com.syvivik.terco.R.raw.public_key);
        try {
            // A single read into a fixed 294-byte buffer, so the output is always 294 bytes before
            // encoding.
            inputStream.read(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bb = new byte[294];
        for (int i = 0; i < bb.length; i++)  {
            bb[i] = (byte) (b[i] ^ getMask(i));
        }
        return encodeB64(bb);
    }

}
