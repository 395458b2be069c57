/*
 * Carries the result of a loan simulation: summary instalment figures, column totals, dates, the
 * per-instalment schedule, and a validity flag with a message. Every field starts with a usable
 * default, so a freshly built instance reads as a valid, empty result dated now. A producer fills
 * it through setters and may add instalments straight into the list returned by
 * getDetalleDeCuotas. The same field names appear as keys in the map ReportManager turns into a
 * PDF, where detalleDeCuotas entries are read back into PrestamoResponseCuota objects.
 */
package com.obsania.prestamo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * DTO para la respuesta de simulación de crédito.
 */

public class PrestamoResponse {
    
    // Información consolidada
    private double cuotaPromedio = 0;
    private double cuotaPrimera = 0;
    private double cuotaUltima = 0;
    
    // Totales
    private double totalCuota = 0;
    /**
     * Totals default to 0 and nothing here sums the schedule, so they agree with detalleDeCuotas
     * only if the producer sets them from it.
     */
    private double totalCapital = 0;
    private double totalInteres = 0;
    private double totalSeguro = 0;
    private double totalIva = 0;
    private double totalCuotaTotal = 0;
    private double totalCuotaSinIva = 0;
    
    // Información temporal
    private LocalDateTime fechaSimulacion = LocalDateTime.now();
    /**
     * Both dates are read from the system clock when the object is constructed, not when it is
     * returned. fechaVtoPrimerCuota therefore shows the construction date unless it is set.
     */
    private LocalDate fechaVtoPrimerCuota = LocalDate.now();
    
    // Lista de cuotas
    private List<PrestamoResponseCuota> detalleDeCuotas = new ArrayList<>();
    
    // Información de validación
    private boolean valid = true;
    /**
     * valid starts true and message empty, so a failed simulation must be signalled by setting
     * both explicitly.
     */
    private String message = "";
    
    /**
     * Constructor por defecto.
     */
    public PrestamoResponse() {
    }

    
    // Getters y setters
    
    public double getCuotaPromedio() {
        return cuotaPromedio;
    }
    
    public void setCuotaPromedio(double cuotaPromedio) {
        this.cuotaPromedio = cuotaPromedio;
    }
    
    public double getCuotaPrimera() {
        return cuotaPrimera;
    }
    
    public void setCuotaPrimera(double cuotaPrimera) {
        this.cuotaPrimera = cuotaPrimera;
    }
    
    public double getCuotaUltima() {
        return cuotaUltima;
    }
    
    public void setCuotaUltima(double cuotaUltima) {
        this.cuotaUltima = cuotaUltima;
    }
    
    public double getTotalCuota() {
        return totalCuota;
    }
    
    public void setTotalCuota(double totalCuota) {
        this.totalCuota = totalCuota;
    }
    
    public double getTotalCapital() {
        return totalCapital;
    }
    
    public void setTotalCapital(double totalCapital) {
        this.totalCapital = totalCapital;
    }
    
    public double getTotalInteres() {
        return totalInteres;
    }
    
    public void setTotalInteres(double totalInteres) {
        this.totalInteres = totalInteres;
    }
    
    public double getTotalSeguro() {
        return totalSeguro;
    }
    
    public void setTotalSeguro(double totalSeguro) {
        this.totalSeguro = totalSeguro;
    }
    
    public double getTotalIva() {
        return totalIva;
    }
    
    public void setTotalIva(double totalIva) {
        this.totalIva = totalIva;
    }
    
    public double getTotalCuotaTotal() {
        return totalCuotaTotal;
    }
    
    public void setTotalCuotaTotal(double totalCuotaTotal) {
        this.totalCuotaTotal = totalCuotaTotal;
    }
    
    public double getTotalCuotaSinIva() {
        return totalCuotaSinIva;
    }
    
    public void setTotalCuotaSinIva(double totalCuotaSinIva) {
        this.totalCuotaSinIva = totalCuotaSinIva;
    }
    
    public LocalDateTime getFechaSimulacion() {
        return fechaSimulacion;
    }
    
    public void setFechaSimulacion(LocalDateTime fechaSimulacion) {
        this.fechaSimulacion = fechaSimulacion;
    }
    
    public LocalDate getFechaVtoPrimerCuota() {
        return fechaVtoPrimerCuota;
    }
    
    public void setFechaVtoPrimerCuota(LocalDate fechaVtoPrimerCuota) {
        this.fechaVtoPrimerCuota = fechaVtoPrimerCuota;
    }
    
    /**
     * Returns the live list rather than a copy, so changes made by the caller alter this response.
     */
    public List<PrestamoResponseCuota> getDetalleDeCuotas() {
        return detalleDeCuotas;
    }
    
    /**
     * Stores the given reference as is; passing null makes getDetalleDeCuotas return null and
     * toString print null.
     */
    public void setDetalleDeCuotas(List<PrestamoResponseCuota> detalleDeCuotas) {
        this.detalleDeCuotas = detalleDeCuotas;
    }
    
    
    public boolean isValid() {
        return valid;
    }
    
    public void setValid(boolean valid) {
        this.valid = valid;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    @Override
    public String toString() {
        // Labelled SimulacionCreditoResponse. It includes the whole schedule through each
        // element's own toString, so the output grows with the number of instalments.
        return "SimulacionCreditoResponse{" +
                "cuotaPromedio=" + cuotaPromedio +
                ", cuotaPrimera=" + cuotaPrimera +
                ", cuotaUltima=" + cuotaUltima +
                ", totalCuota=" + totalCuota +
                ", totalCapital=" + totalCapital +
                ", totalInteres=" + totalInteres +
                ", totalSeguro=" + totalSeguro +
                ", totalIva=" + totalIva +
                ", totalCuotaTotal=" + totalCuotaTotal +
                ", totalCuotaSinIva=" + totalCuotaSinIva +
                ", fechaSimulacion=" + fechaSimulacion +
                ", fechaVtoPrimerCuota=" + fechaVtoPrimerCuota +
                ", detalleDeCuotas=" + detalleDeCuotas +
                ", valid=" + valid +
                ", message='" + message + '\'' +
                '}';
    }
}
