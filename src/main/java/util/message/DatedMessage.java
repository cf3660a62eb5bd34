package util.message;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * A message from a provider to the user that also tells when it was written.
 */
public class DatedMessage extends MimeMessage {
    @Expose
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }
}
