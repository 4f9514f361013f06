/*
 * Holds the tag LogDispatcher uses for every Android log call, "webtrends" unless another tag is
 * given.
 */
package app.analytics.util;

public class LogTag {
    private String tag = "webtrends";

    public LogTag() {
    }

    public LogTag(final String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final LogTag other = (LogTag) obj;
        if (this.tag == null) {
            if (other.tag != null) {
                return false;
            }
        } else if (!this.tag.equals(other.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal tags give equal hash codes; a null tag counts as
        // 0, giving 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.tag == null) ? 0 : this.tag.hashCode());
        return result;
    }
}
