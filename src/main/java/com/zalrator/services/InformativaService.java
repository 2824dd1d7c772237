/*
 * Declares Informativa as the type this service works with, nothing more.
 */
package com.zalrator.services;

import com.zalrator.data.privacy.Informativa;

public class InformativaService extends BaseService<Informativa> {
}
