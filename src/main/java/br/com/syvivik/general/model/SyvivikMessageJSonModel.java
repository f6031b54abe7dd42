/*
 * Collects one server payload: a server URL plus lists of configs, messages, comments and likes.
 * Each add method appends to its list and each count method returns that list's size. The getters
 * return the live lists, so changes made through them also show in the counts.
 */
package br.com.syvivik.general.model;

import java.util.ArrayList;
import java.util.List;

public class SyvivikMessageJSonModel {

    private String serverURL;

    /**
     * The lists are created at construction, so adding and counting work on a new instance and
     * each count starts at 0.
     */
    private List<ConfigJSonModel> configs = new ArrayList<ConfigJSonModel>();
    private List<MessageJSonModel> messages = new ArrayList<MessageJSonModel>();
    private List<CommentJSonModel> comments = new ArrayList<CommentJSonModel>();
    private List<LikeJSonModel> likes = new ArrayList<LikeJSonModel>();

    public String getServerURL() {
        return serverURL;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public List<ConfigJSonModel> getConfigs() {
        return configs;
    }

    public void addConfig(ConfigJSonModel config) {
        this.configs.add(config);
    }

    public List<MessageJSonModel> getMessages() {
        return messages;
    }

    public void addMessage(MessageJSonModel message) {
        this.messages.add(message);
    }

    public List<CommentJSonModel> getComments() {
        return comments;
    }

    public void addComment(CommentJSonModel comment) {
        this.comments.add(comment);
    }

    public List<LikeJSonModel> getLikes() {
        return likes;
    }

    public void addLike(LikeJSonModel like) {
        this.likes.add(like);
    }

    public int getConfigCount() {
        return this.configs.size();
    }

    public int getMessageCount() {
        return this.messages.size();
    }

    public int getCommentCount() {
        return this.comments.size();
    }

    public int getLikeCount() {
        return this.likes.size();
    }
}
