/*
 * Encrypts and decrypts text with an asymmetric key pair kept in a platform key store under a
 * decoded alias. Both public operations are synchronized on the class. Each one loads the key
 * store, calls ensureKeyPair so that a pair exists, then uses the certificate's public key to
 * encrypt or the private key to decrypt. Ciphertext travels as Base64 with default flags.
 * ensureKeyPair chooses the generation path by SDK level: a KeyPairGeneratorSpec for levels 18 to
 * 22, and reflective construction from level 23 on. The public emptyString field is computed once
 * at class load and is appended to the input in SymmetricCipher.sortAndHash.
 */
package com.xiaomi.onetrack.config2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    public static final String emptyString;
    private static final String label;
    private static final String token;
    private static final String marker;
    private static final String hint;

    static {
        // emptyString must be assigned first because other classes read it as soon as this class
        // is initialized.
        emptyString = createEmptyString();
        label = StringDecoder2.decode(new byte[]{}, 76);
        token = StringDecoder.decode(new byte[]{}, 7);
        marker = StringDecoder2.decode(new byte[]{}, 33);
        hint = StringDecoder.decode(new byte[]{}, 182);
    }

    /**
     * The class-level lock keeps the check-then-generate step in ensureKeyPair from running twice
     * at once, which could otherwise create two key pairs.
     */
    public static synchronized String encryptWithKeyStore(Context context, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 34));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 243));
        // A key store must be loaded before any alias or key lookup; null means no input stream
        // and no password.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder.decode(new byte[]{}, 148));
        String encryptedData = null;
        // If key generation failed, or the SDK is below 18, there may be no certificate. The
        // method then returns null instead of throwing.
        if (certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            // Base64 flag 0 is DEFAULT, which inserts line breaks into longer output;
            // decryptWithKeyStore decodes with the same flag.
            encryptedData = Base64.encodeToString(cipher.doFinal(data.getBytes(StringDecoder.decode(new byte[]{}, 128))), 0);
        }
        return encryptedData;
    }

    public static synchronized String decryptWithKeyStore(Context context, String encryptedData) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 125));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 12));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // The key is fetched with a null password, as platform key store entries use none.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(StringDecoder2.decode(new byte[]{}, 1), null);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] decodedData = Base64.decode(encryptedData, 0);
        byte[] decryptedData = cipher.doFinal(decodedData);
        return new String(decryptedData, StringDecoder.decode(new byte[]{}, 1));
    }

    /**
     * Decodes a fixed byte array with a named charset. If the charset lookup throws, the initial
     * literal is kept and the error is logged.
     */
    private static String createEmptyString() {
        String emptyString = "";
        try {
            emptyString = new String(new byte[]{}, StringDecoder.decode(new byte[]{}, 82));
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 213), e.getMessage());
        }
        return emptyString;
    }

    /**
     * A new pair is generated only when the alias is absent, so an existing pair is reused across
     * calls. Below SDK 18 nothing is generated at all.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(StringDecoder.decode(new byte[]{}, 221))) {
                if (Build.VERSION.SDK_INT >= 18) {
                    if (Build.VERSION.SDK_INT < 23) {
                        generateKeyPairLegacy(context);
                    } else {
                        generateKeyPairViaReflection();
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 125), e);
        }
    }

    @TargetApi(18)
    private static void generateKeyPairLegacy(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar notBefore = new GregorianCalendar();
        Calendar notAfter = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate's validity runs from now until one year
        // later.
        notAfter.add(1, 1);
        // The serial number is a fixed constant, so every generated certificate carries the same
        // one.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder2.decode(new byte[]{}, 172)).setSubject(new X500Principal(StringDecoder.decode(new byte[]{}, 205))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(notBefore.getTime()).setEndDate(notAfter.getTime()).build();
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 116));
        keyPairGenerator.initialize(spec);
        keyPairGenerator.generateKeyPair();
    }

    // Builds the parameter spec and the key pair through reflection on newer platform versions.
    private static void generateKeyPairViaReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Loads a spec-builder class by name and takes its (String, int) constructor.
        Class<?> familyClass3 = Class.forName(StringDecoder2.decode(new byte[]{}, 231));
        if (familyClass3 != null) {
            Constructor<?> familyConstructor = familyClass3.getConstructor(String.class, Integer.TYPE);
            Class<?> familyClass = Class.forName(StringDecoder.decode(new byte[]{}, 94));
            // Two static int constants are read from a second class and OR-ed together to form the
            // constructor's int argument.
            int flag = familyClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 36)).getInt(null);
            int otherFlag = familyClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 150)).getInt(null);
            Object object = familyConstructor.newInstance(StringDecoder2.decode(new byte[]{}, 55), flag | otherFlag);
            Method method = familyClass3.getMethod(StringDecoder.decode(new byte[]{}, 146), String[].class);
            // Two String[] setters on the builder are invoked with values read from static String
            // fields of the second class. The builder is then asked for the built object, which
            // becomes object2.
            method.invoke(object, new Object[]{new String[]{(String) familyClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 64)).get(null),
                    (String) familyClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 149)).get(null)}});
            Method method2 = familyClass3.getMethod(StringDecoder.decode(new byte[]{}, 162), String[].class);
            method2.invoke(object, new Object[]{new String[]{(String) familyClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 73)).get(null)}});
            Method method3 = familyClass3.getMethod(StringDecoder.decode(new byte[]{}, 198));
            Object object2 = method3.invoke(object);
            Class<?> familyClass2 = Class.forName(StringDecoder.decode(new byte[]{}, 206));
            if (familyClass2 != null) {
                // A static factory with two String parameters is resolved on a third class. Its
                // result is cast to KeyPairGenerator, so that factory must return one.
                Method factoryMethod = familyClass2.getMethod(StringDecoder.decode(new byte[]{}, 109), String.class, String.class);
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) factoryMethod.invoke(null, StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 3));
                // The method is looked up on the third class but invoked on the generator
                // instance, so the generator must be an instance of that class. It receives
                // object2 as its AlgorithmParameterSpec.
                Method setupMethod = familyClass2.getMethod(StringDecoder2.decode(new byte[]{}, 5), AlgorithmParameterSpec.class);
                setupMethod.invoke(keyPairGenerator, object2);
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
