/*
 * Declares News as the type this service works with, nothing more.
 */
package com.zalrator.services;

import com.zalrator.data.news.News;

public class NewsService extends BaseService<News>{

    public NewsService(){

    }
}
