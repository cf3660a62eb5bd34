package eu.quamera.pia.wallets
