package com.zalrator.data.notification;

import com.zalrator.notification.dao.DataMmc;

/**
 * One message of the citizen's notification list. type is dot-separated, e.g.
 * "estrattoconto.detail"; date is the server's raw timestamp string.
 */
public class NotificationBody {

    private NotificationBodyId id;
    private String title;
    private String text;
    private String type;
    private String date;
    private String municipality;
    private String municipalityName;
    private String serviceName;
    private Data data;

    public NotificationBodyId getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getMunicipality() {
        return municipality;
    }

    public String getMunicipalityName() {
        return municipalityName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Null when the message carries no data.
     */
    public Data getData() {
        return data;
    }

    /**
     * What a message points to: a link for "externallink" messages, or a tributo and document id
     * for "estrattoconto" messages.
     */
    public static class Data {

        private String url;
        private String tributo;
        private String idDocumento;

        public String getUrl() {
            return url;
        }

        /**
         * A new DataMmc with this tributo and document id, either of which may be null.
         */
        public DataMmc convertToDataMmc() {
            return new DataMmc(tributo, idDocumento);
        }
    }
}
