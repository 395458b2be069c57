/*
 * Holds the inputs of a loan simulation as a mutable bean: amount, rate, tax and insurance
 * percentages, term, periodicity, grace period, and several descriptive texts. It has no logic.
 * Values go in through the no-argument constructor plus setters, or through the all-arguments
 * constructor, and come out through getters. No setter validates or normalises anything, so
 * ranges, units and allowed codes must be enforced by whoever fills or reads the object. Its field
 * names match keys that ReportManager reads from the map it renders.
 */
package com.obsania.prestamo;

/**
 * DTO para la solicitud de simulación de crédito.
 */
public class PrestamoRequest {
    /**
     * Numeric fields default to 0 when the no-argument constructor is used, and nothing here
     * rejects zero or negative values.
     */
    private double montoAFinanciar;
    private double tasa;
    private double porcentajeTasaIva;
    private double porcentajeSeguro;
    
    /**
     * Free-text codes: any string, including null, is accepted, and no list of allowed values is
     * checked in this class.
     */
    private String tipoDeTasa;
    private String motor;
    private String sistemaAmortizacion;
    
    /**
     * Term in months, stored as an int; the default is 0 and is not rejected.
     */
    private int plazoMeses;
    
    private String periodicidad;
    
    /**
     * Nothing here compares the grace period with plazoMeses, so a grace period equal to or longer
     * than the term is stored as given.
     */
    private int periodoDeGraciaMeses;
    private double porcentajeCostoOtorgamiento;
    private String moneda;
    private String producto;
    private String destinoDeFondos;
    /**
     * Carried through unchanged; ReportManager reads a key of the same name when building its
     * report map.
     */
    private String disclamer;
    
    // Campos descriptivos para información adicional
    private String sistemaAmortizacionDesc;
    private String periodicidadDesc;
    private String email;
    
    // Constructores
    public PrestamoRequest() {
    }
    
    /**
     * Arguments are assigned in declaration order with no checks. Several neighbours share a type
     * (four doubles in a row, then runs of Strings), so a swapped pair still compiles and silently
     * lands in the wrong field.
     */
    public PrestamoRequest(double montoAFinanciar, double tasa, double porcentajeTasaIva, 
            double porcentajeSeguro, String tipoDeTasa, String motor, String sistemaAmortizacion,
            int plazoMeses, String periodicidad, 
            int periodoDeGraciaMeses, double porcentajeCostoOtorgamiento, String moneda, 
            String producto, String destinoDeFondos,
            String disclamer, String sistemaAmortizacionDesc, String periodicidadDesc,
            String email) {
        this.montoAFinanciar = montoAFinanciar;
        this.tasa = tasa;
        this.porcentajeTasaIva = porcentajeTasaIva;
        this.porcentajeSeguro = porcentajeSeguro;
        this.tipoDeTasa = tipoDeTasa;
        this.motor = motor;
        this.sistemaAmortizacion = sistemaAmortizacion;
        this.plazoMeses = plazoMeses;
        this.periodicidad = periodicidad;
        this.periodoDeGraciaMeses = periodoDeGraciaMeses;
        this.porcentajeCostoOtorgamiento = porcentajeCostoOtorgamiento;
        this.moneda = moneda;
        this.producto = producto;
        this.destinoDeFondos = destinoDeFondos;
        this.disclamer = disclamer;
        this.sistemaAmortizacionDesc = sistemaAmortizacionDesc;
        this.periodicidadDesc = periodicidadDesc;
        this.email = email;
    }
    
    // Getters y setters
    public double getMontoAFinanciar() {
        return montoAFinanciar;
    }
    
    public void setMontoAFinanciar(double montoAFinanciar) {
        this.montoAFinanciar = montoAFinanciar;
    }
    
    public double getTasa() {
        return tasa;
    }
    
    public void setTasa(double tasa) {
        this.tasa = tasa;
    }
    
    public double getPorcentajeTasaIva() {
        return porcentajeTasaIva;
    }
    
    public void setPorcentajeTasaIva(double porcentajeTasaIva) {
        this.porcentajeTasaIva = porcentajeTasaIva;
    }
    
    public double getPorcentajeSeguro() {
        return porcentajeSeguro;
    }
    
    public void setPorcentajeSeguro(double porcentajeSeguro) {
        this.porcentajeSeguro = porcentajeSeguro;
    }

    public String getTipoDeTasa() {
        return tipoDeTasa;
    }

    public void setTipoDeTasa(String tipoDeTasa) {
        this.tipoDeTasa = tipoDeTasa;
    }
    
    
    public String getMotor() {
        return motor;
    }

    public void setMotor(String motor) {
        this.motor = motor;
    }
    
    

    public String getSistemaAmortizacion() {
        return sistemaAmortizacion;
    }
    
    public void setSistemaAmortizacion(String sistemaAmortizacion) {
        this.sistemaAmortizacion = sistemaAmortizacion;
    }
    
    public int getPlazoMeses() {
        return plazoMeses;
    }
    
    public void setPlazoMeses(int plazoMeses) {
        this.plazoMeses = plazoMeses;
    }

    public String getPeriodicidad() {
        return periodicidad;
    }
    
    public void setPeriodicidad(String periodicidad) {
        this.periodicidad = periodicidad;
    }
    
    public int getPeriodoDeGraciaMeses() {
        return periodoDeGraciaMeses;
    }
    
    public void setPeriodoDeGraciaMeses(int periodoDeGraciaMeses) {
        this.periodoDeGraciaMeses = periodoDeGraciaMeses;
    }
    
    public double getPorcentajeCostoOtorgamiento() {
        return porcentajeCostoOtorgamiento;
    }
    
    public void setPorcentajeCostoOtorgamiento(double porcentajeCostoOtorgamiento) {
        this.porcentajeCostoOtorgamiento = porcentajeCostoOtorgamiento;
    }

    public String getMoneda() {
        return moneda;
    }
    
    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }
    
    public String getProducto() {
        return producto;
    }
    
    public void setProducto(String producto) {
        this.producto = producto;
    }
    
    public String getDestinoDeFondos() {
        return destinoDeFondos;
    }
    
    public void setDestinoDeFondos(String destinoDeFondos) {
        this.destinoDeFondos = destinoDeFondos;
    }
    
    public String getDisclamer() {
        return disclamer;
    }
    
    public void setDisclamer(String disclamer) {
        this.disclamer = disclamer;
    }
    
    public String getSistemaAmortizacionDesc() {
        return sistemaAmortizacionDesc;
    }
    
    public void setSistemaAmortizacionDesc(String sistemaAmortizacionDesc) {
        this.sistemaAmortizacionDesc = sistemaAmortizacionDesc;
    }
    
    public String getPeriodicidadDesc() {
        return periodicidadDesc;
    }
    
    public void setPeriodicidadDesc(String periodicidadDesc) {
        this.periodicidadDesc = periodicidadDesc;
    }
    
    public String getEmail() {
        return email;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    
    @Override
    public String toString() {
        // The text starts with the label SimulacionCreditoRequest and lists only the numeric,
        // rate-type, motor, amortisation, term and periodicity fields. moneda, producto,
        // destinoDeFondos, disclamer, both descriptions and email are left out, so the email never
        // reaches a log through this method.
        return "SimulacionCreditoRequest{" +
                "montoAFinanciar=" + montoAFinanciar +
                ", tasa=" + tasa +
                ", porcentajeTasaIva=" + porcentajeTasaIva +
                ", porcentajeSeguro=" + porcentajeSeguro +
                ", tipoDeTasa='" + tipoDeTasa + '\'' +
                ", motor='" + motor + '\'' +
                ", sistemaAmortizacion='" + sistemaAmortizacion + '\'' +
                ", plazoMeses=" + plazoMeses +
                ", periodicidad='" + periodicidad + '\'' +
                ", periodoDeGraciaMeses=" + periodoDeGraciaMeses +
                ", porcentajeCostoOtorgamiento=" + porcentajeCostoOtorgamiento +
                '}';
    }
    
}
