package util.crypto5;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import util.asn1.AlgorithmIdentifier;
import util.asn1.Asn1Object;
import util.asn1.Asn1Value;
import util.asn1.BitStringValue;
import util.asn1.Constants;
import util.asn1.DerSequence;
import util.asn1.EncryptedKeyInfo;
import util.asn1.IntegerHolder;
import util.asn1.IntegerValue;
import util.asn1.KeyInfo;
import util.asn1.ObjectId;
import util.asn1.OctetString;
import util.asn1.OctetStringHolder;
import util.asn1.OidConstants;
import util.asn1.StreamReader;
import util.asn1.TaggedObject;
import util.asn1.TaggedSource;
import util.bytes.ByteUtil;
import util.crypto6.AesCipher;
import util.crypto6.ByteArrayUtil;
import util.crypto6.CipherException;
import util.crypto6.CryptoUtil;
import util.crypto.macs.Encryptor;
import util.crypto.params.KeyParameter;
import util.session3.Envelope;
import util.session3.Handshake;
import util.session3.ResultCode;
import util.session3.Session;
import util.session3.SessionException;

public final class KeyWrapper {
   private KeyWrapper2 builder = new KeyWrapper2();
   private AesCipher random;
   private static final ObjectId publicParams = Constants.KEY_WRAP_ALGORITHM;
   private static final AlgorithmIdentifier keyWrapper = new AlgorithmIdentifier(publicParams);
   private static final ObjectId pkcsLabel;
   private static final ObjectId oidA;
   private static final ObjectId oidB;

   public static Handshake decrypt(byte[] var0, Session var1) throws SessionException {
      KeyWrapper var2 = new KeyWrapper();
      return var2.parseMessage(var0, var1);
   }

   public static Envelope wrap(Session var0, PublicKey var1, String var2, byte[] var3) throws SessionException {
      KeyWrapper var4 = new KeyWrapper();
      return var4.wrapKeyInternal(var1, var2, var3, var0);
   }

   public static Session createSession() throws SessionException {
      try {
         byte[] var11 = seedBytes;
         Object var0;
         try {
            try {
               var0 = Class.forName(decodeString(var11[35], (byte)-var11[14], var11[11])).getMethod(decodeString((byte)(var11[46] - 1), var11[35], var11[49]), String.class).invoke((Object)null, lookupString(590, '\u0000', 8));
            } catch (Throwable var10) {
               Throwable var12 = var10.getCause();
               if (var12 != null) {
                  throw var12;
               }

               throw var10;
            }
         } catch (NoSuchAlgorithmException var6) {
            throw new SessionException(lookupString(569, '\u0000', 21));
         }

         byte[] var1 = new byte[4];
         byte[] var2 = new byte[16];
         byte[] var3 = new byte[16];
         byte[] var4 = new byte[16];
         byte[] var5 = new byte[16];

         try {
            byte var7 = (byte)-var11[26];
            Class.forName(decodeString(var11[35], (byte)-var11[14], var11[11])).getMethod(decodeString(var7, (byte)(var7 | 0x20), var11[35]), byte[].class).invoke(var0, var1);
            Class.forName(decodeString(var11[35], (byte)-var11[14], var11[11])).getMethod(decodeString(var7, (byte)(var7 | 0x20), var11[35]), byte[].class).invoke(var0, var2);
            Class.forName(decodeString(var11[35], (byte)-var11[14], var11[11])).getMethod(decodeString(var7, (byte)(var7 | 0x20), var11[35]), byte[].class).invoke(var0, var3);
            Class.forName(decodeString(var11[35], (byte)-var11[14], var11[11])).getMethod(decodeString(var7, (byte)(var7 | 0x20), var11[35]), byte[].class).invoke(var0, var4);
            Class.forName(decodeString(var11[35], (byte)-var11[14], var11[11])).getMethod(decodeString(var7, (byte)(var7 | 0x20), var11[35]), byte[].class).invoke(var0, var5);
         } catch (Throwable var9) {
            Throwable var8 = var9.getCause();
            if (var8 != null) {
               throw var8;
            } else {
               throw var9;
            }
         }

         KeyDerivation var10 = new KeyDerivation(1, var1);
         var10.setKeys(var2, var3, var4, var5);
         ByteArrayUtil.wipe(var2);
         ByteArrayUtil.wipe(var3);
         ByteArrayUtil.wipe(var4);
         ByteArrayUtil.wipe(var5);
         return var10;
      } catch (Throwable var13) {
         throw rethrow(var13);
      }
   }

   private KeyWrapper() {
      this.random = AesCipher.getInstance();
   }

   private Envelope wrapKeyInternal(PublicKey var1, String var2, byte[] var3, Session var4) throws SessionException {
      if (var1 == null) {
         throw new IllegalArgumentException(lookupString(0, '\u0000', 22));
      } else if (var2 == null) {
         throw new IllegalArgumentException(lookupString(22, '\u0000', 29));
      } else if (var3 == null) {
         throw new IllegalArgumentException(lookupString(51, '\u0000', 24));
      } else if (!(var1 instanceof RSAPublicKey)) {
         throw new IllegalArgumentException(lookupString(114, '\u0000', 21));
      } else if (((RSAPublicKey)var1).getPublicExponent() == null) {
         throw new IllegalArgumentException(lookupString(75, '\u0e07', 20));
      } else if (((RSAPublicKey)var1).getModulus() == null) {
         throw new IllegalArgumentException(lookupString(95, '\ub88d', 19));
      } else if ((new BigInteger(((RSAPublicKey)var1).getModulus().toByteArray())).bitLength() < 2048) {
         throw new IllegalArgumentException(lookupString(75, '\u0e07', 20));
      } else {
         KeyDerivation var5 = (KeyDerivation)var4;
         var5.advance();

         TaggedObject var6;
         try {
            IntegerHolder var7 = new IntegerHolder(var5.getLength());
            OctetString var8 = new OctetString(var5.getSeed());
            OctetString var9 = new OctetString(var5.getNonce());
            long var10 = 0L;
            ByteBuffer var12 = ByteBuffer.allocate(8);

            try {
               byte[] var13 = seedBytes;
               var10 = (Long)Class.forName(decodeString(var13[45], 64, var13[11])).getMethod(decodeString((byte)-var13[57], var13[46], var13[32]), (Class[])null).invoke((Object)null, (Object[])null);
            } catch (Throwable var19) {
               Throwable var14 = var19.getCause();
               if (var14 != null) {
                  throw rethrow(var14);
               }

               throw rethrow(var19);
            }

            byte[] var24 = var12.putLong(var10).array();
            OctetString var15 = new OctetString(var24);
            AlgorithmIdentifier var16 = new AlgorithmIdentifier(pkcsLabel);
            DerSequence var17 = this.newSequence(var7, var8, var9, var15, var16);
            byte[] var25 = var5.deriveSecret();
            byte[] var28 = var5.deriveOutput();
            DerSequence var27 = this.builder.wrapKey(var1, var25, var28);
            DerSequence var29 = this.builder.unwrapKey(var5.getSeed(), var5.getNonce(), var25, var28, var3, var2);
            ByteArrayUtil.wipe(var25);
            byte[] var20 = this.computeAltTag(var5.getNonce(), var5.getSeed(), (byte)1, var28);
            ByteArrayUtil.wipe(var28);
            OctetString var21 = new OctetString(this.digestEncodables(var20, var17, var29));
            var6 = this.newTaggedObject(0, this.newSequence(var17, var27, var29, var21));
         } catch (Exception var23) {
            throw new SessionException(lookupString(135, '\u39e8', 36), var23);
         }

         return new CipherKeyPair(var5, this.encodeToBytes(var6));
      }
   }

   private byte[] encodeToBytes(Asn1Value var1) throws SessionException {
      try {
         return var1.getEncoded(lookupString(171, '\u7d6d', 3));
      } catch (IOException var4) {
         throw new SessionException(lookupString(174, '\ud427', 26));
      }
   }

   private byte[] computeTag(byte[] var1, byte[] var2, byte var3, byte[] var4) throws SessionException, InvalidKeyException, NoSuchAlgorithmException {
      byte[] var5 = new byte[var1.length + 3 + var2.length];
      var5[0] = 1;
      var5[1] = var3;
      var5[2] = 0;
      System.arraycopy(var2, 0, var5, 3, var2.length);
      System.arraycopy(var1, 0, var5, 3 + var2.length, var1.length);
      byte[] var6 = CryptoUtil.encrypt(var4, var5);
      byte[] var7 = new byte[16];
      System.arraycopy(var6, 0, var7, 0, var7.length);
      ByteArrayUtil.wipe(var6);
      return var7;
   }

   private byte[] computeAltTag(byte[] var1, byte[] var2, byte var3, byte[] var4) {
      byte[] var5 = new byte[var1.length + 3 + var2.length];
      var5[0] = 2;
      var5[1] = var3;
      var5[2] = 0;
      System.arraycopy(var2, 0, var5, 3, var2.length);
      System.arraycopy(var1, 0, var5, 3 + var2.length, var1.length);
      byte[] var6 = CryptoUtil.encrypt(var4, var5);
      byte[] var7 = new byte[16];
      System.arraycopy(var6, 0, var7, 0, var7.length);
      return var7;
   }

   private byte[] digestAll(byte[] var1, byte[]... var2) throws SessionException {
      if (var1 != null && var1.length != 0) {
         Encryptor var3 = CryptoUtil.createCipher();
         var3.init(new KeyParameter(var1));
         byte[][] var4;
         int var5 = (var4 = var2).length;

         for(int var6 = 0; var6 < var5; ++var6) {
            byte[] var7 = var4[var6];
            var3.update(var7, 0, var7.length);
         }

         byte[] var8 = new byte[var3.getOutputSize()];
         var3.doFinal(var8, 0);
         return var8;
      } else {
         throw new SessionException(lookupString(200, '\u0000', 15));
      }
   }

   private byte[] digestEncodables(byte[] var1, Asn1Value... var2) throws SessionException {
      byte[][] var4 = new byte[var2.length][];

      for(int var3 = 0; var3 < var2.length; ++var3) {
         var4[var3] = this.encodeToBytes(var2[var3]);
      }

      return this.digestAll(var1, var4);
   }

   private TaggedObject newTaggedObject(int var1, Asn1Object var2) throws IOException {
      return new TaggedObject(true, var1, var2);
   }

   private DerSequence newSequence(Asn1Object... var1) {
      return new DerSequence(var1);
   }

   private Handshake parseMessage(byte[] var1, Session var2) throws SessionException {
      if (var2 == null) {
         throw new IllegalArgumentException(lookupString(215, '\u0000', 26));
      } else if (var1 == null) {
         throw new IllegalArgumentException(lookupString(241, '\u0000', 32));
      } else {
         StreamReader var3 = new StreamReader(var1);

         Object var16;
         try {
            KeyDerivation var4 = (KeyDerivation)var2;
            TaggedObject var6 = (TaggedObject)var3.readObject();
            if (var6 == null) {
               throw new SessionException(lookupString(273, '\u0000', 20));
            }

            if (var6.getTagNo() != 1) {
               throw new SessionException(lookupString(293, '\u0000', 22) + var6.getTagNo());
            }

            KeyInfo var7 = this.extractSequence(var6);
            KeyInfo var8 = (KeyInfo)this.getFirstElement(var7);
            IntegerValue var9 = (IntegerHolder)this.getFirstElement(var8);
            if (var9.getValue().intValue() != var4.getLength()) {
               throw new SessionException(lookupString(315, '\u0000', 30) + var9);
            }

            OctetString var10 = (OctetString)this.getSecondElement(var8);
            byte[] var11 = var10.getOctets();
            if (var11.length != 4) {
               throw new SessionException(lookupString(345, '\u643f', 32) + var11.length);
            }

            IntegerValue var12 = (IntegerHolder)this.getThirdElement(var8);
            int var13 = var12.getValue().intValue();
            if (var13 != 0) {
               var16 = new PayloadKey(this.toKeyType(var12.getValue().intValue()), (String)null, (byte[])null);
               return (Handshake)var16;
            }

            TaggedSource var14 = (TaggedSource)this.getSecondElement(var7);
            KeyInfo var15 = (KeyInfo)this.getTaggedValue(var14);
            OctetStringHolder var17 = (OctetString)this.getTaggedValue((TaggedSource)this.getThirdElement(var7));
            byte[] var18 = var4.deriveOutput();
            byte[] var20 = this.computeAltTag(var4.getNonce(), var4.getSeed(), (byte)2, var18);
            ByteArrayUtil.wipe(var18);
            byte[] var21 = this.digestEncodables(var20, var8, var14);
            if (!ByteUtil.constantTimeEquals(var21, var17.getOctets())) {
               throw new SessionException(lookupString(377, '\u0000', 13));
            }

            BitStringValue var25 = (BitStringValue)this.getFirstElement(var15);
            EncryptedKeyInfo var26 = EncryptedKeyInfo.getInstance(this.getSecondElement(var15));
            Asn1Value var27 = var26.getAlgorithm();
            if (var27 == null || !var27.equals(keyWrapper)) {
               throw new SessionException(String.format(lookupString(390, '\u0000', 53), var27, keyWrapper));
            }

            if (!var26.getKeyType().equals(oidB)) {
               throw new SessionException(lookupString(443, '\u37a8', 42) + var26.getKeyType());
            }

            OctetStringHolder var28 = var26.getEncryptedKey();
            byte[] var29 = new byte[16];
            byte[] var19 = var4.deriveSecret();
            byte[] var30 = this.computeTag(var4.getNonce(), var4.getSeed(), (byte)2, var19);
            ByteArrayUtil.wipe(var19);
            byte[] var22 = this.random.decrypt(var30, var28.getOctets(), var29);
            StreamReader var23 = new StreamReader(var22);
            byte[] var24 = ((OctetStringHolder)var23.readObject()).getOctets();
            var23.close();
            var16 = new PayloadKey(this.toKeyType(var13), var25.getBytes(), var24);
            return (Handshake)var16;
         } catch (IOException var31) {
            throw new SessionException(lookupString(485, '\u0e85', 24), var31);
         } catch (CipherException var32) {
            throw new SessionException(lookupString(509, '\u29b5', 28), var32);
         } catch (InvalidKeyException var33) {
            throw new SessionException(lookupString(537, '\u0000', 32), var33);
         } catch (NoSuchAlgorithmException var34) {
            throw new SessionException(lookupString(569, '\u0000', 21), var34);
         } finally {
            try {
               var3.close();
            } catch (IOException var35) {
               ;
            }

         }
      }
   }

   private KeyInfo extractSequence(TaggedObject var1) throws IOException {
      return KeyInfo.getInstance((Object)var1.getObject());
   }

   @SuppressWarnings("unchecked")
   private <T extends Asn1Object> T getFirstElement(KeyInfo var1) {
      return (T)var1.getObjectAt(0);
   }

   @SuppressWarnings("unchecked")
   private <T extends Asn1Object> T getSecondElement(KeyInfo var1) {
      return (T)var1.getObjectAt(1);
   }

   @SuppressWarnings("unchecked")
   private <T extends Asn1Object> T getThirdElement(KeyInfo var1) {
      return (T)var1.getObjectAt(2);
   }

   @SuppressWarnings("unchecked")
   private <T extends Asn1Object> T getTaggedValue(TaggedSource var1) {
      return (T)var1.getObject();
   }

   private ResultCode toKeyType(int var1) {
      Object var2 = ResultCode.OTHER_ERROR;
      switch(var1) {
      case 0:
         var2 = ResultCode.OK;
         break;
      case 10:
         var2 = ResultCode.ERROR_10;
         break;
      case 11:
         var2 = ResultCode.ERROR_11;
         break;
      case 12:
         var2 = ResultCode.ERROR_12;
         break;
      case 13:
         var2 = ResultCode.ERROR_13;
         break;
      case 14:
         var2 = ResultCode.ERROR_14;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      }

      return (ResultCode)var2;
   }

   private static char[] charTable = null;
   private static long mask;

   public static void initConstants() {
      try {
         mask = -3706981859259073209L;
         char[] var0 = new char[622];
         ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(var0, 0, 622);
         charTable = var0;
      } catch (Throwable var7) {
         throw rethrow(var7);
      }
   }

   // Decodes a string from the packed character table.
   private static String lookupString(int var0, char var1, int var2) {
      char[] var3 = new char[var2];

      for(int var4 = 0; var4 < var2; ++var4) {
         var3[var4] = (char)((int)(charTable[var0 + var4] ^ (long)var4 * mask ^ (long)var1));
      }

      return new String(var3);
   }

   static {
      initConstants();
      initTables();
      pkcsLabel = OidConstants.HEADER_ALGORITHM;
      oidA = new ObjectId(lookupString(598, '\ua7f7', 17).intern());
      oidB = oidA.branch(lookupString(615, '\u0000', 7).intern());
   }

   private static byte[] seedBytes;
   private static int offset;

   private static void initTables() {
      seedBytes = new byte[]{};
      offset = 46;
   }

   // Decodes a string from the byte table.
   private static String decodeString(short var0, int var1, short var2) {
      int var3 = 26 - var0;
      int var4 = 67 - var1;
      byte[] var5 = seedBytes;
      int var6 = 110 - var2;
      int var7 = 0;
      byte[] var8 = new byte[var3];
      int var9 = -1;
      int var10 = var3 - 1;
      if (var5 == null) {
         var6 = var6 + -var4 - 3;
      }

      while(true) {
         var9 = var9 + 1;
         var8[var9] = (byte)var6;
         var4 = var4 + 1;
         if (var9 == var10) {
            return new String(var8, var7);
         }

         byte var11 = var5[var4];
         var6 = var6 + -var11 - 3;
      }
   }

   // Throws the given throwable unchanged, even when it is a checked exception.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable var0) throws T {
      throw (T)var0;
   }
}
