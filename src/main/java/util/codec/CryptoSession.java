package util.codec;

interface CryptoSession {
    public boolean isValid();

    public String getToken();

    public void close();
}
